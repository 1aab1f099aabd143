/*
 * Runs the screen for creating a new live course or editing an existing one; the mode is create
 * when the CREATTYPE extra is empty or missing, and edit otherwise. A CreateLiveAdapter holds the
 * form, and this activity answers its callbacks by opening the detail editor, product list, photo
 * picker or channel popup, then writes the returned data back into the adapter. Publishing runs
 * through a confirm dialog, an optional cover upload, local checks, Gson serialisation and a save
 * request through LiveCreatePresenter, whose results come back through the LiveCreateView methods.
 * Selected products live in the shared ProductListIns singleton, which is emptied on create, after
 * a successful save and on finish.
 */
package com.selmenix.herowang.ui.activity.live;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.ContentBean;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.ProductsBean;
import com.selmenix.herowang.bean.ui.SingleManageBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.flow_ins.ProductListIns;
import com.selmenix.herowang.presenter.live.LiveCreatePresenter;
import com.selmenix.herowang.presenter.live.LiveCreateView;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.ui.activity.article.AddDetailActivity;
import com.selmenix.herowang.ui.activity.course_make_list.MyVedioLiveActivity;
import com.selmenix.herowang.ui.activity.course_make_list.MyVoiceLiveActivity;
import com.selmenix.herowang.ui.activity.procontrol.ProcontrolActivity;
import com.selmenix.herowang.ui.activity.product.ProductListActivity;
import com.selmenix.herowang.ui.adapter.CreateLiveAdapter;
import com.selmenix.herowang.ui.adapter.PopChanelSelectAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.module.PopChannelsViw;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.DateUtil;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.OSSClientUtil;
import com.selmenix.herowang.utils.ShowBackDialog;
import com.selmenix.herowang.utils.StringUtils;
import com.selmenix.herowang.widget.RecyclerScrollview;
import com.selmenix.herowang.widget.dialog.AvatarChoseFragment;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 创建直播界面
 */
public class CreateLiveActivity extends BaseActivity<LiveCreatePresenter> implements LiveCreateView {
    /**
     * Read from the LIVETYPE int extra in initReview, defaulting to VEDIOCREAT. Only AUDIOCREAT
     * (5) sends a successful publish to the voice list; any other value goes to the video list.
     */
    private int creatType; // 直播的类型：音频 or 视频
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.publish_btn)
    Button publishBtn;
    @Bind(R.id.is_readed_cb)
    CheckBox isReadedCb;
    @Bind(R.id.scroll_view)
    RecyclerScrollview scrollView;
    @Bind(R.id.edit_ll)
    LinearLayout editLl;
    @Bind(R.id.update_btn)
    Button updateBtn;
    @Bind(R.id.delelte_btn)
    Button deleteBtn;
    /**
     * Reused for each audio upload result: onAudioSuccess sets its url and hands this same object
     * to the adapter as free content.
     */
    private ContentBean recordAudio = new ContentBean();   //录音返回的参数
    private CreateLiveAdapter mAdapter;
    /**
     * Only filled in edit mode, from KEY_COURSE_ID; it is the id sent with the detail and remove
     * requests.
     */
    private String courseId;
    /**
     * Recomputed in setupViews before any other setup step reads it. True means create mode with
     * the publish button; false means edit mode with update and delete.
     */
    private boolean isCreatLive = true;
    private PopupWindow popupWindow;
    private PopChanelSelectAdapter popChanleAdapter;

    /**
     * A non-empty string under this key puts the screen into edit mode; its value is not otherwise
     * read here.
     */
    public static final String CREATTYPE = "creatType";
    public static final String LIVETYPE = "liveType"; //直播类型
    public static final String KEY_COURSE_ID = "key_course_id";
    private static final int CREATELIVEACTIVITY = 4;  //直播详情请求码
    public static final int KEY_PRODUCTLIST = 10091; //添加商品
    public static final int AUDIOCREAT = 5;  // 音频直播
    public static final int VEDIOCREAT = 6;   //视频直播

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_create);
        //清空已选商品
        ProductListIns.getInstance().removeAll();
    }

    @Override
    protected void setupViews() {
        String creatTypeStr = getIntent().getStringExtra(CREATTYPE);
        // TextUtils.isEmpty treats a missing extra (null) and "" alike, so both open the create
        // screen.
        isCreatLive = TextUtils.isEmpty(creatTypeStr);
        setTitle(isCreatLive ? R.string.onekey_live : R.string.edit_live);
        // initReview builds mAdapter before editPicTextCreate sends the detail request whose
        // response is written into it.
        initGallary();
        initReview();
        editPicTextCreate();
        initEvent();
        initSoftKeyBoard();
        showEditOrCreatBottom();
        initPopWindow();
    }

    private void initPopWindow() {
        // Both popup callbacks close the popup before passing the result to the adapter; choosing
        // not to set clears the adapter's channels with null.
        popChanleAdapter = PopChannelsViw.getPopChanelSelectAdapter(popChanleAdapter,
                new PopChannelsViw.IOnSelect() {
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
        // With no channels loaded yet, the list is requested first and the popup is shown later
        // from onGetChanelsSuccess. Once loaded, the cached list is reused without another
        // request.
        if (popChanleAdapter.getData().size() == 0) {
            mPresenter.postChannelChannels();  //请求渠道列表
        } else {
            showChanelSelect();
        }

    }

    private void showChanelSelect() {
        // Dims the window behind the popup to half opacity and rebuilds the popup before showing
        // it at the bottom, anchored to the list view.
        PopChannelsViw.setBackgroundAlpha(0.5f, this);
        initPopWindow();
        popupWindow.showAtLocation((View) findViewById(R.id.rv),
                Gravity.BOTTOM, 0, 0);
    }

    private void getChannelsFlow(MediaModulesResp resultList) {
        PopChannelsViw.setBackgroundAlpha(0.5f, this);
        initPopWindow();
        ChannelBean defualtItem = new ChannelBean();
        defualtItem.setName("暂不设置");
        defualtItem.setId("-1");
        // Inserts a placeholder entry with id "-1" at index 0, so every channel from the response
        // shifts down by one index.
        resultList.getResult().add(0, defualtItem);
        String chanelsStr = mAdapter.getChanels(); //已保存的渠道
        // Fallback selection, used when nothing is saved or when no saved id matches a channel.
        int defualtIndex = mAdapter.getSelectChanelPosition();
        if (!TextUtils.isEmpty(chanelsStr)) {  //已保存的渠道
            for (int i = 0; i < resultList.getResult().size(); i++) {
                // Saved channels are matched by whole id tokens of the saved string, and the last
                // match becomes defualtIndex. With a saved string of "12", only channel id "12"
                // matches and is marked selected.
                if (containsChannelId(chanelsStr, resultList.getResult().get(i).getId())) {
                    defualtIndex = i;
                    resultList.getResult().get(defualtIndex).setSelect(true);
                }
            }
        }
        // Marks the chosen index selected again; when no saved id matched, this is the only
        // selection made, at the adapter's stored position.
        resultList.getResult().get(defualtIndex).setSelect(true);
        popChanleAdapter.setNewData(resultList.getResult());
        popupWindow.showAtLocation((View) findViewById(R.id.rv), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Splits the saved string on every run of characters other than letters, digits, underscore
     * and hyphen, then requires a token exactly equal to the id. For saved "3,15" and id "1" the
     * tokens are "3" and "15", so the result is false. A null or empty id never matches.
     */
    private static boolean containsChannelId(String saved, String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        for (String token : saved.split("[^\\w-]+")) {
            if (id.equals(token)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 编辑或发布
     */
    private void showEditOrCreatBottom() {
        editLl.setVisibility(isCreatLive ? View.GONE : View.VISIBLE);
        publishBtn.setVisibility(isCreatLive ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化键盘监听
     */
    private void initSoftKeyBoard() {
        CommonUtils.observeSoftKeyboard(this, new CommonUtils.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                // Hides whichever bottom bar belongs to the current mode while the soft keyboard
                // is visible, and shows it again when the keyboard closes.
                if (isCreatLive) {
                    publishBtn.setVisibility(visible ? View.GONE : View.VISIBLE);
                } else {
                    editLl.setVisibility(visible ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    private void initEvent() {
        // Create mode wires only the publish button. Edit mode wires delete, update and the title
        // back button, which shows ShowBackDialog.
        if (isCreatLive) {
            publishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateData();
                }
            });
        } else {
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogBean dialogBean = new DialogBean();
                    dialogBean.setContext(CreateLiveActivity.this);
                    dialogBean.setTilte(getString(R.string.remind_title));
                    dialogBean.setMsg("是否删除此单品?");
                    dialogBean.setPositiveText(getString(R.string.comfirm));
                    dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Only a confirmed dialog sends the remove request; its result arrives
                            // in onRemoveCourse.
                            if (confirm) {
                                mPresenter.postRemoveCourse(courseId);
                                dialog.dismiss();
                            }
                        }
                    });
                    DialogUtils.showAlterDialog(dialogBean);
                }
            });
            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateData();
                }
            });
            setTitleLeftButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogTips();
                }
            });
        }

    }

    private void updateData() {
        CoursesBean pwCourseBean = mAdapter.getUiFillData();
        // A null form from getUiFillData stops here, before any dialog or request is made.
        if (pwCourseBean == null) {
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
                    // Without a picked image, the form is saved directly. With one, the image is
                    // uploaded first and onCoverSuccess continues with the save.
                    if (TextUtils.isEmpty(imgPath)) {
                        pubEntityToJstring();  //发送数据
                    } else {
                        uploadPic(imgPath);  //上传图片
                    }
                    dialog.dismiss();
                }
            }
        });
        DialogUtils.showAlterDialog(dialogBean);
    }


    public void toPro(View view) {
        Intent intent = new Intent(this, ProcontrolActivity.class);
        startActivity(intent);

    }

    /**
     * 初始化列表
     */
    private void initReview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        creatType = getIntent().getIntExtra(LIVETYPE, VEDIOCREAT);
        mAdapter = new CreateLiveAdapter(this, creatType, isCreatLive);
        // Only the photo, detail, product and channel callbacks do anything here; the other
        // callbacks have empty bodies.
        mAdapter.setOnAdapterListener(new CreateLiveAdapter.OnAdapterListener() {
            @Override
            public void showGetPhotoChoose() {
                showAvaterChoose();
            }

            @Override
            public void showPopupWindow() {
                jumpForConent();
            }

            @Override
            public void recordAudio() {
            }

            @Override
            public void addProduct() {
                Intent intent = new Intent(CreateLiveActivity.this, ProductListActivity.class);
                // The product screen's choices are read back from the ProductListIns singleton in
                // onActivityResult, not from the result intent.
                startActivityForResult(intent, KEY_PRODUCTLIST);
            }

            @Override
            public void scrollPosition(int posion) {
            }

            @Override
            public void getContent() {

            }

            @Override
            public void getFreeContent() {
            }

            @Override
            public void scrollPosion(int posion) {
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

    /**
     * 数据(title,content)传递给详情页
     */
    private void courryDataJump() {
        Intent intent = new Intent(this, AddDetailActivity.class);
        // Passes the adapter's current detail content so the editor starts from it; the edited
        // text returns under the same "articleContent" key.
        intent.putExtra("articleContent", mAdapter.getDetails()); //设置内容数据
        intent.putExtra("articleTitle", "直播详情");
        startActivityForResult(intent, CREATELIVEACTIVITY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is required only for the detail editor, whose code 4 equals
        // CREATELIVEACTIVITY. A return from the product list refreshes the count for any result
        // code, using the size of the shared list, so a cancelled pick still shows the current
        // total.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            mAdapter.setDetails(data.getStringExtra("articleContent"));
        }
        if (requestCode == KEY_PRODUCTLIST) {
            int listSize = ProductListIns.getInstance().getList().size();//添加商品
            mAdapter.setProductCountNum(listSize);
        }
    }

    private void uploadPic(String path) {
        String fileName = BitmapUtil.putFilePath("file://" + path);
        int size = (int) FileSizeUtil.getFileOrFilesSize(path, 1);
        mPresenter.postUploadPic("course-img", fileName, size, path);
    }

    /**
     * 显示选择头像提示框
     */
    public void showAvaterChoose() {
        final AvatarChoseFragment avatarChoseFragment = AvatarChoseFragment.instance();
        // Both choices close the sheet after starting the camera or the gallery.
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
    protected LiveCreatePresenter createPresenter() {
        return new LiveCreatePresenter(this);
    }

    private void doNext() {
        getPhotoFromCamera();
    }

    /**
     * 选完图片后返回的头像地址
     */
    private String imgPath;

    @Override
    public void onGetPhoto(String path) {
        super.onGetPhoto(path);
        // imgPath is replaced even by an empty path, which makes the next publish skip the upload;
        // the adapter's image is only changed for a non-empty path.
        imgPath = path;
        if (!TextUtils.isEmpty(path)) {
            mAdapter.setImgPath(path);
        }
    }


    /**
     * 实体类转json串并上传
     */
    private void pubEntityToJstring() {
        // Reads the form again rather than reusing the one from updateData, so after an upload it
        // includes the image set in onCoverSuccess.
        CoursesBean pwCourseBean = mAdapter.getUiFillData();
        if (pwCourseBean == null) {
            dismissLoading();
            return;
        }
        // Publishing needs the agreement check box ticked. Each failed check hides the loading
        // view and stops without sending a request.
        if (!isReadedCb.isChecked()) {
            CommonToast.showToast(getString(R.string.no_procontrol));
            dismissLoading();
            return;
        }
        // Compares end and start in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z'; a true result
        // rejects the form with the startAt_is_not_endAt message.
        boolean isEndAt = DateUtil.getCompareMile(pwCourseBean.getEndAt(), pwCourseBean.getStartAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        if (isEndAt) {
            CommonToast.showToast(getString(R.string.startAt_is_not_endAt));
            dismissLoading();
            return;
        }
        Gson gson = new Gson();
        // The Gson JSON of the whole CoursesBean is logged and sent as the save body.
        String upLoadJString = gson.toJson(pwCourseBean);  //参数列表
        Logger.i(upLoadJString);
        mPresenter.postDashboardCourseSave(upLoadJString);
    }

    @Override
    public void onSuccess(SuccessResp successResp) {
        dismissLoading();
        // Clears the selected products and raises the UPDATEFRAGMENT flag before opening the
        // matching list screen and closing this one.
        ProductListIns.getInstance().removeAll();
        updateFragmentFlow();
        Intent it = null;
        if (creatType == AUDIOCREAT) {
            it = new Intent(CreateLiveActivity.this, MyVoiceLiveActivity.class); //发布音频

        } else {
            it = new Intent(CreateLiveActivity.this, MyVedioLiveActivity.class);//发布视频

        }
        startActivity(it);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Leaving by any path through finish empties the shared product selection.
        ProductListIns.getInstance().removeAll();
    }

    @Override
    public void onCoverSuccess(UploadResp data,String path) {
        // A non-empty result from OSSClientUtil.postAvater counts as a successful upload: the
        // returned url and the local path go into the adapter and the save continues. Otherwise
        // publishing stops with a failure toast.
        String result = OSSClientUtil.postAvater(data, path, this);
        if (!TextUtils.isEmpty(result)) {
            mAdapter.setImg(data.getResult().getUrl(),path);
            pubEntityToJstring();  //发送数据
        } else {
            CommonToast.showToast(getString(R.string.faild));
            dismissLoading();
        }
    }

    @Override
    public void onAudioSuccess(UploadResp data,String path) {
        recordAudio.setUrl(data.getResult().getUrl());
        mAdapter.setFreeContent(recordAudio);
    }

    @Override
    public void onGetDetailSuccess(EditProductRes data) {
        initEditAdapter(data);
        mAdapter.setData(data);
        // Each saved product is registered in ProductListIns with its resource id and type, so the
        // shared selection, and the count read from it in onActivityResult, start from the
        // course's products. A null product list leaves the selection empty.
        List<ProductsBean> prducts = data.getResult().getPrducts();
        if (prducts != null) {//设置单品商品数据
            for (int i = 0; i < prducts.size(); i++) {
                SingleManageBean uiData = new SingleManageBean();
                CoursesBean coursesBean = new CoursesBean();
                coursesBean.setId(prducts.get(i).getResource().getId());
                coursesBean.setType(prducts.get(i).getType());
                uiData.setSingleProMaListBean(coursesBean);
                ProductListIns.getInstance().initSingleBean(uiData);
            }
        }
    }

    @Override
    public void onRemoveCourse(SuccessResp successResp) {
        // Shows a toast, raises the same refresh flag as a publish, and closes the screen.
        CommonToast.showToast("删除成功");
        updateFragmentFlow();
        finish();
    }

    @Override
    public void onGetChanelsSuccess(MediaModulesResp resultList) {
        getChannelsFlow(resultList);
    }

    /**
     * 根据详情内容设置详情个数
     */
    private void initEditAdapter(EditProductRes data) {
        StringUtils stringUtils = new StringUtils();
        // A non-zero contentNum from the server is replaced by a local count: the number of "><"
        // in the detail HTML plus one. For example, "<p>a</p><p>b</p>" contains one "><" and gives
        // 2. With zero, the count and details are left untouched.
        if (data.getResult().getContentNum() != 0) {
            int contentNum = stringUtils.countStr(data.getResult().getDetail(), "><");
            contentNum = contentNum + 1;
            data.getResult().setContentNum(contentNum);
            mAdapter.setDetails(data.getResult().getDetail());
        }
        mAdapter.setData(data);
    }

    /**
     * 编辑模式下请求直播详情
     */
    private void editPicTextCreate() {
        // Create mode never reads a course id, and an edit opened without one sends no detail
        // request.
        if (!isCreatLive) {
            courseId = getIntent().getStringExtra(KEY_COURSE_ID);
            if (!TextUtils.isEmpty(courseId)) {
                mPresenter.postDashboardCourseDetail(courseId);
            }
        }
    }

    /**
     * 通知UI刷新列表
     */
    public void updateFragmentFlow() {
        // Sets the shared FlowMachinStatus state to UPDATEFRAGMENT; it is called after a publish
        // and after a delete.
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.UPDATEFRAGMENT);
    }

    @Override
    public void onBackPressed() {
        // In edit mode the back key opens ShowBackDialog instead of closing; create mode closes as
        // usual.
        if (!isCreatLive) {
            alertDialogTips();
        } else {
            super.onBackPressed();
        }

    }

    public void alertDialogTips() {
        ShowBackDialog.alertDialogTips(this);
    }
}
