/*
 * Screen for creating or editing a course column. setupViews picks the mode from the
 * FlowMachinStatus singleton: EDITESPEPRO means edit, and the presenter loads the existing column;
 * any other or null flow type means create. EditCreateClumnAdapter holds the form, and its
 * listener callbacks open the cover picker, the detail editor, the course picker and the channel
 * popup. Publishing requires the checkbox to be ticked and a confirmation. It then uploads the
 * cover first if imgPath is set (onCoverSuccess continues) and saves the form as JSON.
 * onSaveBundle either finishes or links the courses in relationCid.
 */
package com.selmenix.herowang.ui.activity.edit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.BundleCourseBean;
import com.selmenix.herowang.bean.net.ManagerSpeProBean;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.CourseBundleBean;
import com.selmenix.herowang.bean.ui.DialogBean;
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
import com.selmenix.herowang.ui.activity.article.AddDetailActivity;
import com.selmenix.herowang.ui.activity.procontrol.ProcontrolActivity;
import com.selmenix.herowang.ui.activity.specail_clumn.LookSingleCourseActivity;
import com.selmenix.herowang.ui.adapter.EditCreateClumnAdapter;
import com.selmenix.herowang.ui.adapter.PopChanelSelectAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.module.PopChannelsViw;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.OSSClientUtil;
import com.selmenix.herowang.utils.ShowBackDialog;
import com.selmenix.herowang.utils.StringUtils;
import com.selmenix.herowang.widget.MyRecyclerView;
import com.selmenix.herowang.widget.RecyclerScrollview;
import com.selmenix.herowang.widget.dialog.AvatarChoseFragment;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.google.gson.Gson;

import java.util.List;

/**
 * 专栏的创建
 */
public class EditClumnCreateActivity extends BaseActivity<EditSpeProPresenter> implements EditSpeProView {
    /**
     * Extra key under which a course picker returns the selected course ids. onActivityResult
     * reads it into relationCid.
     */
    public static final String PARAMSCOURSEIDS = "paramsCourseIds";
    @Bind(R.id.rv)
    MyRecyclerView recyclerView;
    @Bind(R.id.scroll_view)
    RecyclerScrollview scrollView;
    @Bind(R.id.edit_ll)
    LinearLayout editLl;
    private EditCreateClumnAdapter mAdapter;
    @Bind(R.id.publish_btn)
    Button publishBtn;
    @Bind(R.id.is_readed_cb)
    CheckBox isReadedCb;
    /**
     * Set once in setupViews. It is read by the bottom bar, the keyboard listener, the adapter
     * constructor and the success toasts.
     */
    private boolean isCreate;//true:创建 false：编辑
    /**
     * Request codes for startActivityForResult. Their values only need to be distinct so
     * onActivityResult can tell the detail editor from the two course-picker calls.
     */
    private int EDITCLUMNCREATEACTIVITY = 45330;
    private int RELATIONCOURSE = 3366;
    private int EDITCOURSE = 4531;
    /**
     * Comma-separated course ids to link after saving. onGetDetailSuccess fills it with "id/free"
     * entries, and a picker result replaces it. If it is empty, saving finishes without a linking
     * request.
     */
    private String relationCid = "";
    /**
     * Local cover path from onGetPhoto. When non-empty, the cover is uploaded before the save.
     */
    private String imgPath;
    private PopupWindow popupWindow;
    private PopChanelSelectAdapter popChanleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_clumn);
    }

    @Override
    protected EditSpeProPresenter createPresenter() {
        return new EditSpeProPresenter(this);
    }

    @Override
    protected void setupViews() {
        // initReview comes after the mode branch because the adapter is built with isCreate, and
        // showBottomView also needs isCreate decided.
        initTitle();
        initGallary();
        initSoftKeyBoard();
        // The flow type is shared, process-wide state. Any value other than EDITESPEPRO, including
        // null, is treated as create.
        FlowStatusType flowStatusType = FlowMachinStatus.getInstance().getFlowType();
        if (flowStatusType != null && flowStatusType.equals(FlowStatusType.EDITESPEPRO)) {
            isCreate = false;//编辑状态
            // In edit mode, the column id carried by the flow type selects which column to load.
            mPresenter.postDdCourseSBundles(flowStatusType.getCourseId());
        } else {
            isCreate = true;//创建
        }
        setTitle(isCreate ? R.string.create_clumn : R.string.edit_clumn);
        showBottomView();
        initReview();
        initPopWindow();
        // The title's back button asks the same confirmation as the hardware back key.
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackFlow();
            }
        });
    }

    private void onBackFlow() {
        ShowBackDialog.alertDialogTips(this);
    }

    @Override
    public void onBackPressed() {
        ShowBackDialog.alertDialogTips(this);
    }

    public void toPro(View view) {
        startActivity(new Intent(this, ProcontrolActivity.class));
    }

    //渠道选择PopWindow
    private void initPopWindow() {
        // The existing adapter and window are passed back into the PopChannelsViw helpers. Confirm
        // hands the selected channels to the form, and "not set" clears them with null.
        popChanleAdapter = PopChannelsViw.getPopChanelSelectAdapter(popChanleAdapter, new PopChannelsViw.IOnSelect() {
            @Override
            public void onComfirm(List<ChannelBean> selectList) {
                popupWindow.dismiss();
                mAdapter.setChannels(selectList);
            }

            @Override
            public void onNotSet() {
                popupWindow.dismiss();
                mAdapter.setChannels(null);
            }
        });
        popupWindow = PopChannelsViw.initPopWindow(popupWindow, this, popChanleAdapter);
    }

    private void popSelectChanels() {
        // Channels are fetched only while the popup list is empty. The fetched list arrives in
        // onGetChanelsSuccess; later opens reuse the loaded list.
        if (popChanleAdapter.getData().size() == 0) {
            mPresenter.postChannelChannels();
        } else {
            showChanelSelect();
        }
    }

    private void showChanelSelect() {
        // Dims the screen to half alpha, rebuilds the popup, then anchors it to the bottom of the
        // list view.
        PopChannelsViw.setBackgroundAlpha(0.5f,this);
        initPopWindow();
        popupWindow.showAtLocation((View) findViewById(R.id.rv), Gravity.BOTTOM, 0, 0);
    }

    private void getChannelsFlow(MediaModulesResp mediaModulesResp) {
        PopChannelsViw.setBackgroundAlpha(0.5f, this);
        initPopWindow();
        // A "not set" entry with id "-1" is inserted at index 0, so every server entry moves down
        // by one index.
        ChannelBean defualtItem = new ChannelBean();
        defualtItem.setName("暂不设置");
        defualtItem.setId("-1");
        mediaModulesResp.getResult().add(0, defualtItem);
        String channelStr = mAdapter.getChannelStr();
        // The adapter's remembered position is the fallback when channelStr is empty or nothing
        // matches.
        int defualtIndex = mAdapter.getSelectChanelPosition();
        if (!TextUtils.isEmpty(channelStr)) {
            for (int i = 0; i < mediaModulesResp.getResult().size(); i++) {
                // Each id is matched whole against the stored channel string. Every matching item
                // is marked selected, and the last match becomes defualtIndex.
                if (("," + channelStr).contains("," + mediaModulesResp.getResult().get(i).getId() + ",")) {
                    defualtIndex = i;
                    mediaModulesResp.getResult().get(i).setSelect(true);
                }
            }
        }
        // Runs even when matches were found, so the fallback index must be valid in the list that
        // includes the inserted entry. For example, with an empty channelStr, only the adapter's
        // position is selected.
        mediaModulesResp.getResult().get(defualtIndex).setSelect(true);
        popChanleAdapter.setNewData(mediaModulesResp.getResult());
        popupWindow.showAtLocation((View) findViewById(R.id.rv), Gravity.BOTTOM, 0, 0);
    }

    private void showBottomView() {
        // Create mode shows only the publish button, and edit mode shows only the edit bar.
        editLl.setVisibility(isCreate ? View.GONE : View.VISIBLE);
        publishBtn.setVisibility(!isCreate ? View.GONE : View.VISIBLE);
    }

    private void initSoftKeyBoard() {
        CommonUtils.observeSoftKeyboard(this, new CommonUtils.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                // In create mode, the publish button hides while the soft keyboard is up.
                if (isCreate) {
                    publishBtn.setVisibility(visible ? View.GONE : View.VISIBLE);
                } else {
                    editLl.setVisibility(visible ? View.GONE : View.VISIBLE);
                }
                // This runs after the mode branch, so in edit mode editLl ends up hidden while
                // the keyboard is visible and shown otherwise; in create mode it stays hidden.
                editLl.setVisibility(!visible && !isCreate ? View.VISIBLE : View.GONE);//底部留个编辑按钮
            }
        });
    }

    private void initTitle() {
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared course list held in BundleSingleIns before leaving.
                BundleSingleIns.getInstance().removeAll();//清除数据
                finish();
            }
        });
    }

    private void deleteDialogTips() {
        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(this);
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg("是否删除此专栏?");
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The request is sent and the dialog dismissed only on confirm and with a flow
                // type present. Otherwise the dialog stays open.
                if (confirm) {
                    FlowStatusType flowStatusType = FlowMachinStatus.getInstance().getFlowType();
                    if (flowStatusType != null) {
                        mPresenter.postRemoveCourseSBundle(flowStatusType.getCourseId());
                        dialog.dismiss();
                    }
                }
            }
        });
        DialogUtils.showAlterDialog(dialogBean);
    }

    /**
     * Both publish and see_single_course go to addSingleCourse, and delete goes to the
     * confirmation dialog.
     */
    @OnClick({R.id.publish_btn, R.id.delelte_course_btn, R.id.see_single_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish_btn:
                addSingleCourse();//发布创建
                break;
            case R.id.delelte_course_btn://删除专栏
                deleteCourse();
                break;
            case R.id.see_single_course:
                addSingleCourse();
                break;

        }
    }

    //删除专栏
    private void deleteCourse() {
        deleteDialogTips();
    }

    //看所有的单课
    private void seeAllSingCourses() {
        dismissLoading();
        // SEESINGLEPRO is used only in the edit branch below, where it replaces the shared flow
        // type.
        FlowStatusType flowStatusType = FlowStatusType.SEESINGLEPRO;
        Intent intent = new Intent(this, LookSingleCourseActivity.class);
        // A null flow type marks the create phase. The filled form, with imgPath set as its image,
        // is handed to the picker. If getUiFillData returns null, nothing starts.
        if (null == FlowMachinStatus.getInstance().getFlowType()) {//创建专栏阶段
            CourseBundleBean courseBundleBean = mAdapter.getUiFillData();
            if (courseBundleBean != null) {
                courseBundleBean.setImg(imgPath);
                intent.putExtra("key_course_bundle", courseBundleBean);
                intent.putExtra("key_from", 1);
                startActivityForResult(intent, EDITCOURSE);
                // Registers this activity in the shared ActivityListIns list while the picker is
                // open.
                ActivityListIns.getInstance().addActivity(this);
            }
        } else {//表示编辑页面
            // The column id is copied from the current flow type before setFlowType replaces it,
            // because getFlowType returns SEESINGLEPRO afterwards.
            flowStatusType.setCourseId(FlowMachinStatus.getInstance().getFlowType().getCourseId());//设置专栏ID
            FlowMachinStatus.getInstance().setFlowType(flowStatusType);
            startActivityForResult(intent, RELATIONCOURSE);//用来查单课 绑单课进专栏
        }
    }

    //新增专栏发布 ||编辑专栏 直接发布或者更新
    private void addSingleCourse() {
        saveDataTips();
    }

    //新增专栏发布开始保存整套课
    private void saveDataTips() {
        CourseBundleBean courseBundleBean = mAdapter.getUiFillData();
        // A null form result stops publishing without a dialog.
        if (courseBundleBean != null) {
            // The checkbox must be ticked before the confirmation dialog appears; otherwise a
            // toast is shown.
            if (!isReadedCb.isChecked()) {
                CommonToast.showToast(getString(R.string.no_procontrol));
                dismissLoading();
                return;
            }
            DialogBean dialogBean = new DialogBean();
            dialogBean.setContext(this);
            dialogBean.setTilte(getString(R.string.remind_title));
            dialogBean.setMsg("是否发布?");
            dialogBean.setPositiveText(getString(R.string.comfirm));
            dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        showLoading("");
                        // Without a cover path, the form is saved at once. With one, the upload
                        // runs first, and onCoverSuccess calls saveBundleCourse.
                        if (TextUtils.isEmpty(imgPath)) {
                            saveBundleCourse();
                        } else {
                            uploadPic(imgPath);
                        }
                        dialog.dismiss();
                    }
                }
            });
            DialogUtils.showAlterDialog(dialogBean);
        }
    }

    private void saveBundleCourse() {
        // Reads the form again instead of reusing the bean from saveDataTips. In the upload path,
        // onCoverSuccess calls setImg just before this.
        CourseBundleBean courseBundleBean = mAdapter.getUiFillData();
        if (courseBundleBean != null) {
            Gson gson = new Gson();
            // The whole form goes to the presenter as one JSON string.
            String bundle = gson.toJson(courseBundleBean, CourseBundleBean.class);
            mPresenter.postSaveCourseSBundle(bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The detail editor returns its text under the same "articleContent" key that
        // courryDataJump sends.
        if (requestCode == EDITCLUMNCREATEACTIVITY && resultCode == RESULT_OK) {
            mAdapter.setDetail(intent.getStringExtra("articleContent"));//编辑专栏
        }

        // Both picker request codes overwrite relationCid with the returned ids and recount the
        // courses shown.
        if ((requestCode == RELATIONCOURSE || requestCode == EDITCOURSE) && resultCode == RESULT_OK) {//选取单课
            relationCid = intent.getStringExtra(PARAMSCOURSEIDS);
            calculationNum();
        }
    }

    private void calculationNum() {
        StringUtils utils = new StringUtils();
        // The count is the number of commas plus one. For example, "a/1,b/0" gives 2, and an empty
        // string gives 0.
        int countNum = TextUtils.isEmpty(relationCid) ? 0 : utils.countStr(relationCid, ",") + 1;
        mAdapter.setCourseNum(countNum);
    }

    private void uploadPic(String path) {
        showLoading("");
        String fileName = BitmapUtil.putFilePath("file://" + path);
        int size = (int) FileSizeUtil.getFileOrFilesSize(path, 1);
        mPresenter.postUploadPic("bundle-img", fileName, size, path);
    }

    private void initReview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's callbacks are the only way the form reaches the cover picker, detail
        // editor, course picker and channel popup.
        mAdapter = new EditCreateClumnAdapter(this, isCreate);
        mAdapter.setAdapterListen(new EditCreateClumnAdapter.AdapterListen() {

            @Override
            public void ShowAvater() {
                showAvaterChoose();
            }

            @Override
            public void scrollPosition() {
                scrollEdit();
            }

            @Override
            public void jumpContent() {
                jumpForConent();
            }

            @Override
            public void jumpCourse() {
                seeAllSingCourses();
            }

            @Override
            public void onSelectChannel() {
                popSelectChanels();
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void jumpForConent() {
        courryDataJump();
    }

    private void courryDataJump() {
        // The current detail text is passed in so the editor opens with it. The result comes back
        // under EDITCLUMNCREATEACTIVITY.
        Intent intent = new Intent(this, AddDetailActivity.class);
        intent.putExtra("articleContent", mAdapter.getDetail());
        intent.putExtra("articleTitle", "专栏详情");
        startActivityForResult(intent, EDITCLUMNCREATEACTIVITY);
    }

    private void scrollEdit() {

    }

    @Override
    public void onGetDetailSuccess(SpeProDetailRes successResp) {
        // The loaded courses are stored in BundleSingleIns, and relationCid is rebuilt from them,
        // so that saving unchanged data re-links the same courses.
        if (successResp.getResult().getCourses() != null) {//获取单课实体集合
            initSingleIns(successResp.getResult());
        }
        if (successResp.getResult().getCourses() != null) {//获取单课ID拼接
            relationCid = "";
            for (int i = 0; i < successResp.getResult().getCourses().size(); i++) {
                BundleCourseBean bundleCourseBean = successResp.getResult().getCourses().get(i);
                // Each course is appended as "id/free,", keeping the column's order. For example,
                // courses a (free 1) then b (free 0) give "a/1,b/0," and the trailing comma is cut
                // below.
                relationCid = relationCid + bundleCourseBean.getCourse().getId() + "/" + bundleCourseBean.getFree() + ",";
            }
            // The check keeps substring from running on an empty string when the course list is
            // empty.
            if (!TextUtils.isEmpty(relationCid)) {
                relationCid = relationCid.substring(0, relationCid.length() - 1);
            }
        }
        mAdapter.setData(successResp.getResult());//MODEL UI转换
        // The course count falls back to 0 when the result or its course list is null.
        mAdapter.setCourseNum(successResp.getResult() == null ? 0 : successResp.getResult().getCourses() == null ? 0 : successResp.getResult().getCourses().size());
    }

    private void initSingleIns(ManagerSpeProBean result) {
        BundleSingleIns.getInstance().setList(result.getCourses());
    }

    public void showAvaterChoose() {
        // The chooser dismisses itself after starting either the camera or the gallery.
        final AvatarChoseFragment avatarChoseFragment = AvatarChoseFragment.instance();
        avatarChoseFragment.setIOnSelect(new AvatarChoseFragment.IOnSelect() {
            @Override
            public void openCamara() {
                doNext();
                avatarChoseFragment.dismiss();
            }

            @Override
            public void openGallary() {
                getPhotoFromAlbum();
                avatarChoseFragment.dismiss();
            }
        });
        avatarChoseFragment.show(getSupportFragmentManager(), "avaterDialog");
    }

    @Override
    public void onSaveSuccess(SuccessResp successResp) {

    }

    /**
     * A non-empty string from OSSClientUtil.postAvater counts as a successful upload. The adapter
     * then gets the uploaded URL plus the local path, and the save continues. On an empty string,
     * loading stops and a failure toast is shown.
     */
    @Override
    public void onCoverSuccess(UploadResp uploadResp, String path) {
        String result = OSSClientUtil.postAvater(uploadResp, path, this);
        if (!TextUtils.isEmpty(result)) {
            mAdapter.setImg(uploadResp.getResult().getUrl(), path);
            saveBundleCourse();
        } else {
            dismissLoading();
            CommonToast.showToast(getString(R.string.faild));
        }
    }

    @Override
    public void onCourseEnable(int position) {

    }

    @Override
    public void onCourseDisabel(int position) {

    }

    @Override
    public void onSaveCourseBundle(SuccessResp successResp) {//创建专栏
        dismissLoading();
        CommonToast.showToast(isCreate ? "套课创建成功" : "套课修改成功");
        // Leaves the shared flow type at UPDATEFRAGMENT when this screen finishes.
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.UPDATEFRAGMENT);
        finish();
    }

    /**
     * With no courses to link, the screen finishes with UPDATEFRAGMENT. Otherwise, courses are
     * linked to the column id: the new id from the response when the flow type is null (create),
     * or the edited column's id.
     */
    @Override
    public void onSaveBundle(SaveBundleResp courseBundleResp) {
        FlowStatusType flowStatusType = FlowMachinStatus.getInstance().getFlowType();
        if (TextUtils.isEmpty(relationCid)) {
            CommonToast.showToast(isCreate ? "套课创建成功" : "套课修改成功");
            FlowMachinStatus.getInstance().setFlowType(FlowStatusType.UPDATEFRAGMENT);
            finish();
        } else {//关联单课ID
            // relationCid cannot be empty here, given the check above. The null guard still sends
            // "" rather than null.
            mPresenter.postDdCourseSBCourses(flowStatusType == null ? courseBundleResp.getResult().getId() : flowStatusType.getCourseId(), relationCid == null ? "" : relationCid);
        }
    }

    @Override
    public void onRemoveCourseBundle(SuccessResp successResp) {
        // Deletion finishes this screen with a toast. The shared flow type is not changed here.
        CommonToast.showToast(getString(R.string.delete_success));
        finish();
    }

    @Override
    public void onGetChanelsSuccess(MediaModulesResp mediaModulesResp) {
        getChannelsFlow(mediaModulesResp);
    }

    private void doNext() {
        getPhotoFromCamera();
    }

    @Override
    public void onGetPhoto(String path) {
        super.onGetPhoto(path);
        // imgPath is overwritten even with an empty path, which makes the next publish skip the
        // upload. Only a non-empty path updates the adapter's cover.
        imgPath = path;
        if (!TextUtils.isEmpty(path)) {
            mAdapter.setImgPath(path);//封面图处理
        }
    }
}
