/*
 * Shows a column's header (cover, title, shelf state, counts) above two tab pages: courses already
 * in the column and all courses. The user can pick courses on these pages, open a popup to create
 * a new course of one of four kinds, and return the chosen course ids to the caller. Header data
 * comes either from the server, when the flow state is SEESINGLEPRO with a course id, or from a
 * CourseBundleBean passed in the intent. Presenter callbacks drive a chain of enable and disable
 * requests that works through courseIdList and courseStateList from the front. setupViews runs
 * getStatusType before initFragments, so courseId is already set when the uploaded-course fragment
 * is created.
 */
package com.selmenix.herowang.ui.activity.specail_clumn;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.BindCourseBean;
import com.selmenix.herowang.bean.net.BundleCourseBean;
import com.selmenix.herowang.bean.net.ManagerSpeProBean;
import com.selmenix.herowang.bean.ui.CourseBundleBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.PopSingleBean;
import com.selmenix.herowang.bean.ui.SingleCourseBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.flow_ins.ActivityListIns;
import com.selmenix.herowang.flow_ins.BundleSingleIns;
import com.selmenix.herowang.presenter.special_pro.EditSpeProPresenter;
import com.selmenix.herowang.presenter.special_pro.EditSpeProView;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SaveBundleResp;
import com.selmenix.herowang.resp.SpeProDetailRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.type.CreateSingleCourse;
import com.selmenix.herowang.ui.activity.article.CreatEditContentActivity;
import com.selmenix.herowang.ui.activity.audio.AudioActivity;
import com.selmenix.herowang.ui.activity.live.CreateLiveActivity;
import com.selmenix.herowang.ui.activity.vedio.OneKeyRecordActivity;
import com.selmenix.herowang.ui.adapter.BaseFragmentPagerAdapter;
import com.selmenix.herowang.ui.adapter.PopSCAdapter;
import com.selmenix.herowang.ui.adapter.SingleCourseTabAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.fragment.AllSingleFragment;
import com.selmenix.herowang.ui.fragment.UpSingleFragment;
import com.selmenix.herowang.ui.view.StickHeadScrollView;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CustomTablayout;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.OSSClientUtil;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 查看专栏详细---修改
 */
public class LookSingleCourseActivity extends BaseActivity<EditSpeProPresenter> implements EditSpeProView, AllSingleFragment.AllCourseIdListListener,
        UpSingleFragment.UpSingleFragmentListen {

    /**
     * An int extra; the value 1 makes initPos open the second page (all courses).
     */
    public static final String KEY_FROM = "key_from";
    /**
     * A Serializable CourseBundleBean extra. It fills the header outside the SEESINGLEPRO flow and
     * is saved by saveBundle after a cover upload.
     */
    public static final String KEY_COURSE_BUNDLE = "key_course_bundle";
    /**
     * An int extra giving the tab that setViewPager selects first; it defaults to 0.
     */
    public static final String KEY_PAGER = "key_pager";
    /**
     * These view fields are filled by the generated ViewBinder and set back to null on unbind.
     */
    @Bind(R.id.tablayout)
    CustomTablayout tablayout;
    @Bind(R.id.single_vp)
    ViewPager single_vp;
    @Bind(R.id.create_single_btn)
    Button create_single_btn;
    @Bind(R.id.cover_iv)
    ImageView coverIV;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.status_tv)
    TextView statusTv;
    @Bind(R.id.detail_tv)
    TextView detailTv;
    @Bind(R.id.click_acount)
    TextView clickNumTv;
    @Bind(R.id.subcrib_acount_tv)
    TextView orderNumTv;
    @Bind(R.id.date_tv)
    TextView orderDateTv;
    @Bind(R.id.stick_scroll_view)
    StickHeadScrollView stickHeadScroll;

    private List<SingleCourseBean> tabList = new ArrayList<>();
    private SingleCourseTabAdapter tabAdapter;
    private PopupWindow popupWindow;
    private List<PopSingleBean> popData = new ArrayList<>();
    private List<CreateSingleCourse> createCourseTypes = new ArrayList<>();
    /**
     * Courses to bind, each with id, state and free flag. allCourseIdList adds and removes entries
     * at the same index as courseStateList, and setShouldUpList rebuilds the list from the
     * uploaded page.
     */
    private List<BindCourseBean> courseIdList = new ArrayList<>();
    private List<String> courseIdBundle = new ArrayList<>();
    /**
     * Holds the course states in step with courseIdList. The enable and disable callbacks remove
     * the first entry of both lists together.
     */
    private List<Integer> courseStateList = new ArrayList<>();
    /**
     * The uploaded cover URL, taken from the upload response and written into the bundle by
     * saveBundle.
     */
    private String imgPath;
    /**
     * The column id, read from the flow state or from the onSaveBundle response. UpSingleFragment
     * receives it when created.
     */
    private String courseId;
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    /**
     * Index 0 is UpSingleFragment and index 1 is AllSingleFragment. The pager adapter and the cast
     * in setShouldUpList both rely on this order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * The uploaded-page binding list last reported by UpSingleFragment through upSingleIdList.
     */
    private List<BindCourseBean> upSingleListBind = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_single_course_scroll);
    }

    /**
     * The order matters: getStatusType sets courseId before initFragments uses it, and initPos
     * runs after setCousTabLayoutView so its page choice wins over KEY_PAGER.
     */
    @Override
    protected void setupViews() {
        setTitle(R.string.create_single_course);
        initTitle();
        getStatusType();
        initFragments();
        setCousTabLayoutView();
        initEvent();
        initPos();
        initStickScroll();
    }

    private void initStickScroll() {
        // Gives the scroll view the tab strip and the pager so it can work out the sticky header
        // height.
        stickHeadScroll.resetHeight(tablayout, single_vp);
    }

    private void initPos() {
        // When the extra is absent the default 0 leaves the page chosen by KEY_PAGER in place.
        if (getIntent().getIntExtra(KEY_FROM, 0) == 1) {
            single_vp.setCurrentItem(1);
        }
    }

    private void initTitle() {
        // "完成" collects the uploaded-page courses and returns them as the activity result.
        setTitleRightText("完成", getResources().getColor(R.color.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindBundleSingle();
            }
        });
        // Back clears the local selections and the BundleSingleIns singleton, so nothing chosen
        // here survives the close.
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseStateList.clear();
                courseIdList.clear();
                BundleSingleIns.getInstance().removeAll();
                finish();
            }
        });

    }

    /**
     * 上传图片
     */
    private void uploadPic(String path) {
        String filePath = "file://" + path;
        String fileName = BitmapUtil.putFilePath(filePath);
        int size = (int) FileSizeUtil.getFileOrFilesSize(path, 1);
        mPresenter.postUploadPic("bundle-img", fileName, size, path);
        showLoading("正在加载上传");
    }

    /**
     * 保存专栏
     *
     * @param courseBundleBean
     */
    private void saveBundle(CourseBundleBean courseBundleBean) {
        // imgPath is set by onCoverSuccess before this call, so the saved bundle carries the new
        // cover URL.
        if (courseBundleBean != null) {
            courseBundleBean.setImg(imgPath);
            Gson gson = new Gson();
            // The presenter receives the whole bundle as one JSON string.
            String bundle = gson.toJson(courseBundleBean);
            mPresenter.postSaveCourseSBundle(bundle);
        }
    }

    private void changeState() {
        if (courseIdList.size() > 0 && courseIdList.get(0).getState() == 1) {
            mPresenter.postDashboardCourseEnable(courseIdList.get(0).getCourseId(), 0);
            showLoading(getString(R.string.loading));
        } else if (courseIdList.size() > 0 && courseIdList.get(0).getState() == 2) {
            showLoading(getString(R.string.loading));
            mPresenter.postDashboardCourseDisable(courseIdList.get(0).getCourseId(), 0);
        } else if (courseStateList.size() == 0) {
            showTipDialog();
        }
    }

    /**
     * 提示没有勾选
     */
    private void showTipDialog() {
        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(this);
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg(getString(R.string.no_select_single));
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    finish();
                    dialog.dismiss();
                }
            }
        });
        DialogUtils.showAlterDialog(dialogBean);
    }

    /**
     * 设置Tablayout
     */
    private void setCousTabLayoutView() {
        int position = getIntent().getIntExtra(KEY_PAGER, 0);
//        单独添加课程1、已上传的课程，2、所有课程
        if (createCourseTypes.size() == 0) {
            createCourseTypes.add(CreateSingleCourse.UP);
            createCourseTypes.add(CreateSingleCourse.ALL);
        }
        // Pages come straight from fragmentList by position, and tab titles come from the
        // title_add_single string array.
        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItemFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            protected String[] getMTitles() {
                return getResources().getStringArray(R.array.title_add_single);
            }
        };
        single_vp.setAdapter(baseFragmentPagerAdapter);
        tablayout.setTitles(baseFragmentPagerAdapter.getTitles());
        tablayout.setViewPager(single_vp, position);
        tablayout.setFocusable(true);
        tablayout.setFocusableInTouchMode(true);
        tablayout.requestFocus();
    }

    /**
     * 获取用户状态类型
     */
    private void getStatusType() {
        FlowStatusType flowStatusType = FlowMachinStatus.getInstance().getFlowType();
        // In the SEESINGLEPRO flow the header is loaded from the server and filled in
        // onGetDetailSuccess. If the course id is empty, no request is made and the header stays
        // blank.
        if (flowStatusType != null && flowStatusType.equals(FlowStatusType.SEESINGLEPRO)) {
            courseId = flowStatusType.getCourseId();
            if (!TextUtils.isEmpty(courseId)) {
                mPresenter.postDdCourseSBundles(courseId);
            }
        } else {

            // A missing extra gives null, which the CourseBundleBean overload of initHeadUI skips.
            initHeadUI((CourseBundleBean) getIntent().getSerializableExtra(KEY_COURSE_BUNDLE));
        }

    }


    @Override
    protected EditSpeProPresenter createPresenter() {
        return new EditSpeProPresenter(this);
    }


    /**
     * 设置事件
     */
    private void initEvent() {
        // Each call appends four more entries to popData; setupViews calls initEvent only once.
        initPopData();
        create_single_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(popData);
            }
        });
    }

    /**
     * 设置弹出框数据
     */
    private void initPopData() {
        // The names double as keys: initPop picks the activity to open by comparing these exact
        // strings, so changing a name here breaks its menu item.
        PopSingleBean popSingleBean = new PopSingleBean();
        popSingleBean.setName("图文");
        popSingleBean.setDrawble(R.mipmap.create_pw);
        PopSingleBean popSingleBean1 = new PopSingleBean();
        popSingleBean1.setName("视频");
        popSingleBean1.setDrawble(R.mipmap.create_vedio);
        PopSingleBean popSingleBean2 = new PopSingleBean();
        popSingleBean2.setName("直播");
        popSingleBean2.setDrawble(R.mipmap.create_live);
        PopSingleBean popSingleBean3 = new PopSingleBean();
        popSingleBean3.setName("音频");
        popSingleBean3.setDrawble(R.mipmap.create_audio);
        popData.add(popSingleBean);
        popData.add(popSingleBean1);
        popData.add(popSingleBean2);
        popData.add(popSingleBean3);
    }


    /**
     * 设置fragment数据
     */
    private void initFragments() {
        initTitleData();
        // UpSingleFragment gets position 0 and courseId, and AllSingleFragment gets position 1.
        fragmentList.add(UpSingleFragment.newInstance(0, CreateSingleCourse.UP, courseId));
        fragmentList.add(AllSingleFragment.newInstance(1, CreateSingleCourse.ALL));
    }

    /**
     * 初始化title数据
     */
    private void initTitleData() {
        for (int i = 0; i < 3; i++) {
            SingleCourseBean singleCourseBean = new SingleCourseBean();
            singleCourseBean.setId(0);
            if (i == 0) {
                singleCourseBean.setSelected(true);
            } else {
                singleCourseBean.setSelected(false);
            }
            singleCourseBean.setTitle("tab" + i);
            tabList.add(singleCourseBean);
        }
    }

    /**
     * 弹出添加单课的弹框
     *
     * @param data
     */
    private void showPopupWindow(List<PopSingleBean> data) {
        // Dims the screen while the popup is showing; the dismiss listener restores full opacity.
        setBackgroundAlpha(0.5f);
        // The popup and its list are built on the first tap only and reused afterwards, so initPop
        // runs once.
        if (popupWindow == null) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_add_single_course, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initPop(view);
            popupWindow.setAnimationStyle(R.style.pw_animation); //设置动画
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            // A background drawable is set along with setOutsideTouchable so that a tap outside
            // the popup closes it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.0f);
                }
            });
        }
        // The button is used only to reach the window; Gravity.BOTTOM pins the popup to the bottom
        // of the screen.
        popupWindow.showAtLocation((View) findViewById(R.id.create_single_btn), Gravity.BOTTOM, 0, 0);

    }


    /**
     * 设置pop
     *
     * @param view
     */
    private void initPop(View view) {
        RecyclerView pop_rv = (RecyclerView) view.findViewById(R.id.pop_rv);
        // Four columns put the four creation types in a single row.
        pop_rv.setLayoutManager(new GridLayoutManager(this, 4));
        PopSCAdapter popAdapter = new PopSCAdapter();
        popAdapter.setIOnMeQuesListener(new PopSCAdapter.IOnFontSizeListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped item's name selects the creation screen: 图文 opens article editing, 视频
                // opens recording, 音频 opens audio and 直播 opens live setup. Any other name opens
                // nothing.
                if (popAdapter.getItem(position).getName().equals("图文")) {
                    startActivity(new Intent(LookSingleCourseActivity.this, CreatEditContentActivity.class));
                } else if (popAdapter.getItem(position).getName().equals("视频")) {
                    startActivity(new Intent(LookSingleCourseActivity.this, OneKeyRecordActivity.class));
                } else if (popAdapter.getItem(position).getName().equals("音频")) {
                    startActivity(new Intent(LookSingleCourseActivity.this, AudioActivity.class));
                } else if (popAdapter.getItem(position).getName().equals("直播")) {
                    startActivity(new Intent(LookSingleCourseActivity.this, CreateLiveActivity.class));
                }
                // Dismissing the popup fires the dismiss listener, which restores the window alpha
                // to 1.0.
                popupWindow.dismiss();
            }
        });
        pop_rv.setAdapter(popAdapter);
        popAdapter.setNewData(popData);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.5f dims the whole activity window and 1.0f restores it.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onGetDetailSuccess(SpeProDetailRes successResp) {
        // The result object of the detail response fills the header.
        ManagerSpeProBean itemData = successResp.getResult();
        initHeadUI(itemData);
    }

    /**
     * 初始化详情，ManagerSpeProBean
     */
    private void initHeadUI(ManagerSpeProBean itemData) {
        Glide.with(this).load(itemData.getImg()).into(coverIV);
        titleTv.setText(itemData.getTitle());
        // State 1 shows 已下架 (off shelf); any other value shows 已上架.
        statusTv.setText(itemData.getState() == 1 ? "已下架" : "已上架");//下架1
        detailTv.setText("");
        // Zero shows with a space, "点击量 0", while other counts are joined without one: a visitNum
        // of 12 gives "点击量12".
        clickNumTv.setText(itemData.getVisitNum() == 0 ? "点击量 0" : "点击量" + itemData.getVisitNum());
        // A buyNum of 3 gives "3人订阅".
        orderNumTv.setText(itemData.getBuyNum() == 0 ? "0 人订阅" : (itemData.getBuyNum() + "人订阅"));
        // A coursesNum of 5 gives "5期".
        orderDateTv.setText(itemData.getCoursesNum() == 0 ? "0 期" : (itemData.getCoursesNum()) + "期");
    }

    /**
     * 初始化详情，CourseBundleBean
     */
    private void initHeadUI(CourseBundleBean itemData) {
        if (itemData != null) {
            Glide.with(this).load(itemData.getImg()).into(coverIV);
            titleTv.setText(itemData.getTitle());
            statusTv.setText(itemData.getState() == 1 ? "已下架" : "已上架");//下架1
            detailTv.setText("");
            clickNumTv.setText(itemData.getVisitNum() == 0 ? "点击量 0" : "点击量" + itemData.getVisitNum());
            orderNumTv.setText(itemData.getBuyNum() == 0 ? "0 人订阅" : (itemData.getBuyNum() + "人订阅"));
            orderDateTv.setText(itemData.getCoursesNum() == 0 ? "0 期" : (itemData.getCoursesNum()) + "期");
        }
    }

    @Override
    public void onSaveSuccess(SuccessResp successResp) {
        finish();
    }

    @Override
    public void onCoverSuccess(UploadResp model, String path) {
        // A non-empty result from postAvater counts as a successful upload. Only then is the
        // response URL kept and the intent's bundle saved.
        String result = OSSClientUtil.postAvater(model, path, this);
        dismissLoading();
        if (!TextUtils.isEmpty(result)) {
            CommonToast.showToast("上传成功");
            imgPath = model.getResult().getUrl();
            saveBundle((CourseBundleBean) getIntent().getSerializableExtra(KEY_COURSE_BUNDLE));
        } else {
            CommonToast.showToast(getString(R.string.faild));
        }
    }

    @Override
    public void onCourseEnable(int position) {
        dismissLoading();
        courseIdList.remove(0);
        courseStateList.remove(0);
        if (courseIdList.size() > 0) {
            if (courseIdList.get(0).getState() == 1) {
                mPresenter.postDashboardCourseEnable(courseIdList.get(0).getCourseId(), 0);
            } else {
                mPresenter.postDashboardCourseDisable(courseIdList.get(0).getCourseId(), 0);
            }
        } else {
            bindBundleSingle();
            finish();
            CommonToast.showToast("上传完成");
        }
    }

    /**
     * 绑定课程
     */
    private void bindBundleSingle() {
        // This replaces courseIdList with the uploaded page's list, so entries gathered through
        // allCourseIdList are not part of the result.
        mergeUpAndAll();
        String paramsCourseIds = "";
        // Each course adds "id/isFree,". For course 101 with try-look on and course 102 without,
        // the string is "101/1,102/0," before trimming.
        for (int i = 0; i < courseIdList.size(); i++) {
            paramsCourseIds = paramsCourseIds + courseIdList.get(i).getCourseId() + "/" + courseIdList.get(i).getIsFree() + ",";
        }
        // Removes the trailing comma. An empty list leaves the string empty and skips the trim.
        if (!TextUtils.isEmpty(paramsCourseIds)) {
            paramsCourseIds = paramsCourseIds.substring(0, paramsCourseIds.length() - 1);
        }
        Logger.i(paramsCourseIds);
        Logger.i(courseId);
        carryDataFinish(paramsCourseIds);
    }

    private void carryDataFinish(String paramsCourseIds) {
        Intent intent = new Intent();
        // The caller reads the joined ids from the "paramsCourseIds" extra when this activity
        // returns RESULT_OK.
        intent.putExtra("paramsCourseIds", paramsCourseIds);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 以已上传页的列表生成要绑定的课程
     */
    private void mergeUpAndAll() {
        setShouldUpList();
    }

    /**
     * 用已上传页的列表重建 courseIdList
     */
    private void setShouldUpList() {
        courseIdList.clear();
        // The cast requires fragmentList index 0 to be the UpSingleFragment added in
        // initFragments.
        List<BundleCourseBean> bundleCourseBeen = ((UpSingleFragment) (fragmentList.get(0))).getShouldUpList();
        if (bundleCourseBeen != null && bundleCourseBeen.size() != 0) {
            for (int i = 0; i < bundleCourseBeen.size(); i++) {
                BundleCourseBean item = bundleCourseBeen.get(i);
                // The free flag is 1 when the course allows try-look and 0 otherwise, which gives
                // the "/1" or "/0" in the id string.
                BindCourseBean bindCourseBean = new BindCourseBean(item.getCourse().getId(), item.isTryLook() ? 1 : 0, item.getCourse().getState());
                courseIdList.add(bindCourseBean);
            }
        }
    }

    /**
     * 合并原来的绑定和新添加的课程
     */
    private void addUpSingleBind() {
        boolean isTrue = false;
        List<String> bingList = new ArrayList<>();
        List<String> courseList = new ArrayList<>();
        for (int i = 0; i < upSingleListBind.size(); i++) {
            bingList.add(upSingleListBind.get(i).getCourseId());
        }
        for (int i = 0; i < courseIdList.size(); i++) {
            courseList.add(courseIdList.get(i).getCourseId());
        }
        for (int i = 0; i < bingList.size(); i++) {
            if (!courseList.contains(bingList.get(i))) {
                courseIdList.add(upSingleListBind.get(i));
            }
        }

    }

    @Override
    public void onCourseDisabel(int position) {
        dismissLoading();
        courseIdList.remove(0);
        courseStateList.remove(0);
        if (courseIdList.size() > 0) {
            if (courseIdList.get(0).getState() == 1) {
                mPresenter.postDashboardCourseEnable(courseIdList.get(0).getCourseId(), 0);
            } else {
                mPresenter.postDashboardCourseDisable(courseIdList.get(0).getCourseId(), 0);
            }
        } else {
            bindBundleSingle();
            finish();
            CommonToast.showToast("上传完成");
        }
    }

    @Override
    public void onSaveCourseBundle(SuccessResp successResp) {
        CommonToast.showToast("绑定完成");
        BundleSingleIns.getInstance().removeAll();
        ActivityListIns.getInstance().removeAll();
        startActivity(new Intent(this, ManegeClumnActivity.class));
        finish();
    }

    @Override
    public void onSaveBundle(SaveBundleResp courseBundleResp) {
        courseId = courseBundleResp.getResult().getId();
        bindBundleSingle();
    }

    @Override
    public void onRemoveCourseBundle(SuccessResp successResp) {

    }

    @Override
    public void onGetChanelsSuccess(MediaModulesResp mediaModulesResp) {

    }

    @Override
    public void allCourseIdList(String id, boolean addOrRemove, int state, boolean isFree) {
        BindCourseBean bindCourseBean = new BindCourseBean();
        bindCourseBean.setCourseId(id);
        bindCourseBean.setState(state);
        bindCourseBean.setIsFree(isFree ? 0 : 1);
        if (addOrRemove) {
            courseIdList.add(bindCourseBean);
            courseStateList.add(state);
        } else {
            for (int i = 0; i < courseIdList.size(); i++) {
                if (courseIdList.get(i).getCourseId().equals(id)) {
                    courseIdList.remove(i);
                    courseStateList.remove(i);
                }
            }
        }
    }

    @Override
    public void upSingleIdList(List<BindCourseBean> upSingleListBind) {
        this.upSingleListBind = upSingleListBind;
    }
}
