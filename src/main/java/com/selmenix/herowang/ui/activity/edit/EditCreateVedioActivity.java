/*
 * Lets the user edit or create a video course item. It plays the video in a NiceVideoPlayer, holds
 * the editable fields in a recycler adapter, and sends detail, save, remove, upload and channel
 * requests through VedioCreatePresenter, whose replies come back through the VedioCreateView
 * callbacks. When the shared flow type is EDITEVEDIO, it loads the course by the COURSE_ID extra
 * and fills the adapter and player from the reply. Publishing is a chain: upload a newly picked
 * cover first, then save. A web-URL resource is saved on the server directly, while a local one is
 * first removed on the server and then stored in the local database for later upload. The
 * isUpdateVedio field tells the remove callback which of these two flows it belongs to.
 */
package com.selmenix.herowang.ui.activity.edit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.ContentBean;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.VedioCreateBean;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.presenter.vedio.VedioCreatePresenter;
import com.selmenix.herowang.presenter.vedio.VedioCreateView;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.type.UploadStatusType;
import com.selmenix.herowang.ui.activity.article.AddDetailActivity;
import com.selmenix.herowang.ui.activity.course_make_list.MyVedioActivity;
import com.selmenix.herowang.ui.activity.procontrol.ProcontrolActivity;
import com.selmenix.herowang.ui.activity.vedio.OneKeyRecordActivity;
import com.selmenix.herowang.ui.adapter.EditCreateVedioAdapter;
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
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;
import java.util.regex.Pattern;

public class EditCreateVedioActivity extends BaseActivity<VedioCreatePresenter> implements VedioCreateView {


    @Bind(R.id.rv)
    MyRecyclerView recyclerView;

    private EditCreateVedioAdapter mAdapter;

    @Bind(R.id.high_level_cb)
    CheckBox highLevelCb;

    @Bind(R.id.is_readed_cb)
    CheckBox isReadedCb;

    @Bind(R.id.edit_rl)
    RelativeLayout editRl;

    @Bind(R.id.edit_vedio_btn)
    Button editBtn;

    @Bind(R.id.left_back_iv)
    ImageView backIv;


    @Bind(R.id.scor_view)
    RecyclerScrollview scorView;

    @Bind(R.id.edit_ll)
    LinearLayout editLl;

    private NiceVideoPlayer niceVideoPlayer;

    private String imgPath;
    /**
     * Request code for AddDetailActivity; onActivityResult matches it to read back the edited
     * detail text.
     */
    private int CREATEVEDIOACTIVITY = 3;

    public static final int VALUE_SELECTVIDEO = 10057;
    public static final String RESOURCE_PATH = "resourcePath";
    /**
     * Intent extra key for the course id. It is read both to fetch the details in edit mode and to
     * remove the course; getStringExtra gives null when the extra was not set.
     */
    public static final String COURSE_ID = "courseId";

    private PopChanelSelectAdapter popChanleAdapter;
    private PopupWindow popupWindow;

    @Bind(R.id.delelte_course_btn)
    Button deleteBtn;

    @Bind(R.id.see_single_course)
    Button pushlishBtn;

    /**
     * True when a remove request is one step of publishing a local video, false when the user
     * deletes. onRemoveCourse branches on it.
     */
    private boolean isUpdateVedio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio_create_edit);
    }

    /**
     * Must run before initReview, because initAdapter passes on the player's duration only when
     * niceVideoPlayer is already set.
     */
    private void init() {
        niceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_vedio);
        niceVideoPlayer.setPlayerType(111);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        controller.imageView().setBackgroundResource(R.color.black);
        niceVideoPlayer.setController(controller);
    }

    @Override
    protected void setupViews() {
        // Order matters: init creates the player before initReview builds the adapter, and
        // initEvent and initPopWindow come after the adapter exists.
        init();
        initGallary();
        initReview();
        initSoftKeyBoard();
        FlowStatusType flowType = FlowMachinStatus.getInstance().getFlowType();
        // Edit mode is read from the shared FlowMachinStatus singleton, not from the intent. A
        // null flow type counts as create mode.
        if (flowType != null && flowType.equals(FlowStatusType.EDITEVEDIO)) {
            setNoTitle();
        }
        editRl.setVisibility(View.VISIBLE);
        initEvent();
        initPopWindow();
    }


    /**
     * Both popup outcomes close the popup and hand the choice to the list adapter; "not set"
     * passes null to clear the channels. It is called again before each show, passing in the
     * current adapter and popup.
     */
    private void initPopWindow() {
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

    /**
     * Channels are fetched only while the popup adapter is empty. The reply reaches
     * getChannelsFlow through onGetChanelsSuccess, which shows the popup; otherwise the loaded
     * list is shown at once.
     */
    private void popSelectChanels() {
        if (popChanleAdapter.getData().size() == 0) {
            mPresenter.postChannelChannels();
        } else {
            showChanelSelect();
        }
    }

    private void showChanelSelect() {
        PopChannelsViw.setBackgroundAlpha(0.5f, this);
        initPopWindow();
        popupWindow.showAtLocation((View) findViewById(R.id.rv),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the list shown in the channel popup from the server reply and marks one entry as
     * selected.
     */
    private void getChannelsFlow(MediaModulesResp mediaModulesResp) {
        PopChannelsViw.setBackgroundAlpha(0.5f, this);
        initPopWindow();
        ChannelBean defualtItem = new ChannelBean();
        defualtItem.setName("暂不设置");
        defualtItem.setId("-1");
        // A "not set" entry with id "-1" is put at index 0 of the reply list itself, so every
        // server entry shifts up by one index.
        mediaModulesResp.getResult().add(0, defualtItem);
        String channelStr = mAdapter.getChannelStr();
        int defualtIndex = mAdapter.getSelectChanelPosition();
        // An id matches only as a whole token of the stored channel string. The last matching
        // entry wins; with no channel string, the adapter's own position is kept.
        if (!TextUtils.isEmpty(channelStr)) {
            // Example: for channelStr "3,12" and ids "-1", "1", "12" at indexes 0 to 2, "1" is
            // rejected because a digit follows it, "12" matches, and defualtIndex becomes 2.
            for (int i = 0; i < mediaModulesResp.getResult().size(); i++) {
                String id = mediaModulesResp.getResult().get(i).getId();
                if (id != null && Pattern.compile("(?<![A-Za-z0-9])" + Pattern.quote(id)
                        + "(?![A-Za-z0-9])").matcher(channelStr).find()) {
                    defualtIndex = i;
                }
            }
        }

        // Exactly one entry is flagged before the list becomes the popup adapter's data.
        mediaModulesResp.getResult().get(defualtIndex).setSelect(true);
        popChanleAdapter.setNewData(mediaModulesResp.getResult());
        popupWindow.showAtLocation((View) findViewById(R.id.rv),
                Gravity.BOTTOM, 0, 0);
    }


    private void initEvent() {

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogBean dialogBean = new DialogBean();
                dialogBean.setContext(EditCreateVedioActivity.this);
                dialogBean.setTilte(getString(R.string.remind_title));
                dialogBean.setMsg("是否删除此单品?");
                dialogBean.setPositiveText(getString(R.string.comfirm));
                dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {

                        if (confirm) {
                            // Cleared before the removal so onRemoveCourse treats the reply as a
                            // plain delete and closes the activity.
                            isUpdateVedio = false;
                            deleteCousre();
                            dialog.dismiss();
                        }
                    }
                });

                DialogUtils.showAlterDialog(dialogBean);
            }
        });
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpEditActivity();
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogTips();
            }
        });
    }

    private void deleteCousre() {

        // Sends the removal for the course id taken from the launching intent.
        mPresenter.postRemoveCourse(getIntent().getStringExtra(COURSE_ID));
    }

    public void toPro(View view) {
        startActivity(new Intent(this, ProcontrolActivity.class));
    }

    /**
     * Hides the bottom edit bar while the soft keyboard is visible and shows it again when the
     * keyboard closes.
     */
    private void initSoftKeyBoard() {
        CommonUtils.observeSoftKeyboard(this, new CommonUtils.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                editLl.setVisibility(visible ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * On confirm, a picked cover is uploaded first and the save continues from onSuccess. With no
     * picked cover, the save starts at once.
     */
    public void pushlishBtn(View view) {

        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(this);
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg("是否发布?");
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {

                if (confirm) {
                    if (!TextUtils.isEmpty(imgPath)) {
                        uploadPic(imgPath);
                    } else {
                        deleteUpload();
                    }

                    dialog.dismiss();
                }
            }
        });

        DialogUtils.showAlterDialog(dialogBean);
    }

    /**
     * 资源是网络地址时直接保存；否则先在服务器删除单品，再以本地id保存
     */
    private void deleteUpload() {
        // Both branches require the isReadedCb checkbox; when it is unchecked, only a toast
        // appears and nothing is sent. When getUiFillData returns null, no request is made and no
        // message is shown.
        if (isLocalOrNet()) {
            VedioCreateBean vedioCreateBean = mAdapter.getUiFillData();
            if (!isReadedCb.isChecked()) {
                CommonToast.showToast(getString(R.string.no_procontrol));

            } else if (vedioCreateBean != null) {
                Gson gson = new Gson();
                String course = gson.toJson(vedioCreateBean);
                mPresenter.postDashboardCourseSave(course);
            }
        } else {
            if (!isReadedCb.isChecked()) {
                CommonToast.showToast(getString(R.string.no_procontrol));
            } else if (mAdapter.getUiFillData() != null) {
                // Tells onRemoveCourse to continue with publishVedio once the server removal
                // succeeds.
                isUpdateVedio = true;
                deleteCousre();
            }
        }
    }

    /**
     * Reached only from onRemoveCourse, so it checks the checkbox and form data again. A web-URL
     * resource is saved through the presenter. Otherwise the item is stored locally under one
     * millisecond timestamp used as both creation id and id, marked ready to upload, and the
     * management screen opens.
     */
    private void publishVedio() {
        VedioCreateBean vedioCreateBean = mAdapter.getUiFillData();
        if (!isReadedCb.isChecked()) {
            CommonToast.showToast(getString(R.string.no_procontrol));

        } else if (vedioCreateBean != null) {

            if (isLocalOrNet()) {
                Gson gson = new Gson();
                String course = gson.toJson(vedioCreateBean);
                mPresenter.postDashboardCourseSave(course);
            } else {
                //保存到数据库
                String currentMils = System.currentTimeMillis() + "";
                vedioCreateBean.setCreatId(currentMils);
                vedioCreateBean.setId(currentMils);
                vedioCreateBean.setUploadStatus(UploadStatusType.STADYTOUPLOAD.getUploadStatus());
                DBUploadHelper.getInstance().saveVedioToDb(vedioCreateBean);
                goSingleManage();
            }
        }
    }

    /**
     * Sets the flow type to UPDATEFRAGMENT before opening MyVedioActivity; this activity is not
     * finished here.
     */
    private void goSingleManage() {
        //跳转到默认的管理界面
        updateFragmentFlow();
        Intent intent = new Intent(this, MyVedioActivity.class);
        startActivity(intent);
    }


    public void updateFragmentFlow() {
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.UPDATEFRAGMENT);
    }

    /**
     * True means the whole resource path matches Android's WEB_URL pattern, a network address. A
     * local file path gives false.
     */
    private boolean isLocalOrNet() {
        String key = mAdapter.getResourcePath();
        Pattern pattern = Patterns.WEB_URL;
        boolean isHttp = pattern.matcher(key).matches();
        return isHttp;
    }

    @Override
    protected VedioCreatePresenter createPresenter() {
        return new VedioCreatePresenter(this);
    }


    /**
     * In edit mode the adapter switches to edit and the detail request is sent; the reply fills it
     * later in onGetDetailSuccess. The adapter is attached in both modes.
     */
    private void initReview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        FlowStatusType flowType = FlowMachinStatus.getInstance().getFlowType();
        initAdapter();
        if (flowType != null && flowType.equals(FlowStatusType.EDITEVEDIO)) {
            mAdapter.setEdit(true);
            mPresenter.postDashboardCourseDetail(getIntent().getStringExtra(COURSE_ID));

        }

        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Handles two results. AddDetailActivity returns the edited detail text. OneKeyRecordActivity
     * (request 10069) returns a newly chosen video path, which is stored in the adapter and
     * played.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == CREATEVEDIOACTIVITY && resultCode == RESULT_OK) {
            mAdapter.setDetails(intent.getStringExtra("articleContent"));
        } else if (requestCode == 10069 && resultCode == RESULT_OK) {
            String resourcePath = intent.getStringExtra("keySelectVedio");
            mAdapter.setResourcePath(resourcePath);
            setVedioUrl(resourcePath);
            niceVideoPlayer.resetDataUrl();

        }
    }

    /**
     * 上传单品封面
     *
     * @param path
     */
    private void uploadPic(String path) {

        // The upload key is built from the file URI, and the size is measured and cut to int
        // before the request. The loading dialog opened here is closed in onSuccess.
        String key = BitmapUtil.putFilePath("file://" + path);

        int size = (int) FileSizeUtil.getFileOrFilesSize(path, 1);

        mPresenter.postUploadPic("course-img", key, size, path);
        showLoadingDialog("上传中...");
    }


    private void initAdapter() {
        mAdapter = new EditCreateVedioAdapter(this, false, "");
        // Routes adapter events back to this activity: the detail row opens AddDetailActivity, the
        // cover opens the photo chooser, and the channel row opens the channel popup.
        mAdapter.setOnEditAdapterListenr(new EditCreateVedioAdapter.EditAdapterListenr() {
            @Override
            public void editVedio() {
            }

            @Override
            public void scrollPosition() {
                scrollEdit();
            }

            @Override
            public void popDetail() {
                jumpForConent();
            }

            @Override
            public void onConver() {
                showAvaterChoose();
            }

            @Override
            public void onSelectChannel() {
                popSelectChanels();
            }
        });

        // Only copies a duration when the player exists. No source is set yet at this point; in
        // edit mode the duration from the detail reply replaces it in initEditAdapter.
        if (niceVideoPlayer != null) {
            mAdapter.setDuration((int) niceVideoPlayer.getDuration());

        }
    }

    private void scrollEdit() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground.
        if (niceVideoPlayer != null) {
            niceVideoPlayer.pause();
        }
    }

    private void jumpEditActivity() {

        // The chosen path comes back under the same "keySelectVedio" key, read in onActivityResult
        // for request 10069.
        Intent intent = new Intent(this, OneKeyRecordActivity.class);
        intent.putExtra("keySelectVedio", "keySelectVedio");
        startActivityForResult(intent, 10069);
    }

    private void jumpForConent() {
        courryDataJump();
    }

    private void courryDataJump() {
        // Passes the current detail text and a title; the edited text returns under
        // "articleContent" for CREATEVEDIOACTIVITY.
        Intent intent = new Intent(this, AddDetailActivity.class);
        intent.putExtra("articleContent", mAdapter.getDetails());
        intent.putExtra("articleTitle", "视频详情");
        startActivityForResult(intent, CREATEVEDIOACTIVITY);
    }

    public void showAvaterChoose() {
        final AvatarChoseFragment avatarChoseFragment = AvatarChoseFragment.instance();
        // Each option starts its photo source and then closes the chooser dialog.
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

    private void doNext() {

        getPhotoFromCamera();
    }

    @Override
    public void onGetPhoto(String imgPath) {
        super.onGetPhoto(imgPath);
        // The path is kept even when empty, which makes publishing skip the cover upload, but the
        // adapter's image is updated only for a non-empty path.
        this.imgPath = imgPath;
        if (!TextUtils.isEmpty(imgPath)) {
            mAdapter.setImgPath(imgPath);
        }
    }

    /**
     * 上传单品图片回调
     *
     * @param uploadResp
     */
    @Override
    public void onSuccess(UploadResp uploadResp, String path) {
        // The returned URL only serves as a success check; the adapter stores the URL from the
        // server reply. On success the save goes on in deleteUpload. On an empty URL only the
        // loading dialog closes.
        String url = OSSClientUtil.postAvater(uploadResp, path, this);
        dismissLoading();
        if (!TextUtils.isEmpty(url)) {
            mAdapter.setImg(uploadResp.getResult().getUrl(), path);
            deleteUpload();
        }
    }


    @Override
    public void onGetDetailSuccess(EditProductRes editVedioRes) {
        initEditAdapter(editVedioRes);
    }

    private void initEditAdapter(EditProductRes editVedioRes) {
        if (!TextUtils.isEmpty(editVedioRes.getResult().getDetail())) {
            StringUtils utils = new StringUtils();
            // The content count is the number of "><" occurrences plus one. For example,
            // "<p>a</p><p>b</p>" holds one "><", so the count is 2.
            int countNum = utils.countStr(editVedioRes.getResult().getDetail(), "><") + 1;
            editVedioRes.getResult().setContentNum(countNum);
        }
        mAdapter.setDetails(editVedioRes.getResult().getDetail());
        mAdapter.setData(editVedioRes);

        Gson gson = new Gson();
        // The untyped content is sent through Gson to and from JSON to get a ContentBean, which
        // supplies the video URL and duration.
        String string = gson.toJson(editVedioRes.getResult().getContent());
        ContentBean contentBean = gson.fromJson(string, ContentBean.class);
        setVedioUrl(contentBean.getUrl());
        mAdapter.setDuration(contentBean.getDuration());
    }

    private void setVedioUrl(String url) {
        // Sets the source, starts playback, and then seeks to position 0.
        niceVideoPlayer.setUp(url, null);
        niceVideoPlayer.start();
        niceVideoPlayer.seekTo(0L);
    }


    public void alertDialogTips() {
        ShowBackDialog.alertDialogTips(this);
    }


    @Override
    public void onEditSuccess(SuccessResp editCourse) {
        // Shows a success toast, then sets the flow type and opens the management screen through
        // goSingleManage.
        CommonToast.showToast(R.string.edit_success);
        goSingleManage();
    }

    @Override
    public void onRemoveCourse(SuccessResp uploadResp) {
        // True means the removal was a publishing step, so the local save follows. False means the
        // user deleted, so the flow type becomes UPDATEFRAGMENT and the activity closes.
        if (isUpdateVedio) {
            publishVedio();
        } else {
            updateFragmentFlow();
            CommonToast.showToast("删除成功");
            finish();
        }
    }

    @Override
    public void onGetChanelsSuccess(MediaModulesResp mediaModulesResp) {
        // Passes the channel list to getChannelsFlow, which adds the "not set" entry, marks a
        // selection and shows the popup.
        getChannelsFlow(mediaModulesResp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player held by the shared NiceVideoPlayerManager when the activity is
        // destroyed.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // System back opens the same confirmation as the back icon; super is not called, so back
        // never finishes the activity directly.
        alertDialogTips();
    }

}
