/*
 * Screen for creating or editing a video course: it previews the chosen local video, lets the user
 * fill the course form in a recycler list, and supports picking channels and a cover before
 * publishing. The flow type held by FlowMachinStatus selects edit mode, where the course detail is
 * fetched and the publish button is hidden. Network work goes through VedioCreatePresenter and
 * returns through the VedioCreateView callbacks, so actions run in pairs: a channel request is
 * answered by onGetChanelsSuccess, and a cover upload by onSuccess, which then calls publishVedio.
 * Publishing sends an already-online video to the server but stores a local one in the upload
 * database, and both paths then open the video list and finish the tracked activities.
 */
package com.selmenix.herowang.ui.activity.vedio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.VedioCreateBean;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.flow_ins.ActivityListIns;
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
import com.selmenix.herowang.ui.adapter.CreateVedioAdapter;
import com.selmenix.herowang.ui.adapter.PopChanelSelectAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.module.PopChannelsViw;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.OSSClientUtil;
import com.selmenix.herowang.utils.StringUtils;
import com.selmenix.herowang.widget.MyRecyclerView;
import com.selmenix.herowang.widget.RecyclerScrollview;
import com.selmenix.herowang.widget.dialog.AvatarChoseFragment;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.IOException;
import java.util.List;

public class CreateVedioActivity extends BaseActivity<VedioCreatePresenter> implements VedioCreateView {

    @Bind(R.id.rv)
    MyRecyclerView recyclerView;

    @Bind(R.id.publish_btn)
    Button publishBtn;

    @Bind(R.id.delete_btn)
    Button delteBtn;

    @Bind(R.id.save_btn)
    Button saveBtn;

    @Bind(R.id.high_level_cb)
    CheckBox highLevelCb;

    @Bind(R.id.is_readed_cb)
    CheckBox isReadedCb;

    @Bind(R.id.scor_view)
    RecyclerScrollview scorView;

    private CreateVedioAdapter mAdapter;

    /**
     * Request code for the detail editor opened by courryDataJump; onActivityResult matches it to
     * read back the edited content.
     */
    private int CREATEVEDIOACTIVITY = 3;

    /**
     * Request code whose successful result makes onActivityResult push the current imgPath into
     * the form adapter.
     */
    private int KEY_CROPVIEW = 522;

    private NiceVideoPlayer niceVideoPlayer;

    private PopupWindow popupWindow;

    /**
     * Keys of the intent extras this screen reads: path, size and duration in init and
     * initAdapter, and the course id only in edit mode.
     */
    public static final String RESOURCE_PATH = "resourcePath";

    public static final String RESOURCE_SIZE = "resourceSize";

    public static final String RESOURCE_DURATION = "resourceDuration";

    public static final String COURSE_ID = "courseId";

    /**
     * Local path of the chosen cover, set by onGetPhoto; while it is non-empty, pushlishBtn
     * uploads the picture before publishing.
     */
    private String imgPath;

    private PopChanelSelectAdapter popChanleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio_create);
    }

    /**
     * Sets up the preview player for the video passed in RESOURCE_PATH, with a controller whose
     * cover image is a frame read through MediaMetadataRetriever, then starts playback right away.
     */
    private void init(){
        String localPath = getIntent().getStringExtra(RESOURCE_PATH);
        niceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_vedio);
        niceVideoPlayer.setPlayerType(111);
        if (!TextUtils.isEmpty(localPath)){
            niceVideoPlayer.setUp(localPath, null);
        }

        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        controller.setLenght(niceVideoPlayer.getDuration());
        controller.getLengthTv().setVisibility(View.GONE);

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        if (!TextUtils.isEmpty(localPath)){
            media.setDataSource(localPath);
        }
        // getFrameAtTime with no argument returns a representative frame of the video, which
        // becomes the controller's cover image.
        Bitmap bitmap = media.getFrameAtTime();
        // release is declared to throw IOException here, so the exception is caught and only
        // printed; the frame was already fetched before this call.
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        controller.imageView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        controller.imageView().setImageBitmap(bitmap);
        niceVideoPlayer.setController(controller);
        niceVideoPlayer.start();
    }

    /**
     * Returns the preview player's duration, or 0 when init has not created the player yet or the
     * player reports null.
     */
    public Long getDuration(){
        Long duration = 0l;
        if (niceVideoPlayer!=null){
            duration =  niceVideoPlayer.getDuration();
        }
        return duration!=null?duration:0l;
    }

    /**
     * In edit mode (flow type EDITEVEDIO) the title changes and the publish button is hidden at
     * once; initSoftKeyBoard reads the same flag, so its listener does not show the button again.
     */
    @Override
    protected void setupViews() {
        init();
        initGallary();
        initReview();
        initSoftKeyBoard();
        initEvent();
        FlowStatusType type = FlowMachinStatus.getInstance().getFlowType();
        if(type!=null&&type.equals(FlowStatusType.EDITEVEDIO)){
            setTitle(R.string.edit_vedio);
            publishBtn.setVisibility(View.GONE);
        }else {
            setTitle(R.string.create_vedio_title);
        }
        initPopWindow();
    }

    /**
     * Builds or reuses the channel adapter and popup through PopChannelsViw, and is called again
     * before each display. Confirming dismisses the popup and hands the picked channels to the
     * form adapter; choosing not to set a channel clears them.
     */
    private void initPopWindow() {
        popChanleAdapter = PopChannelsViw.getPopChanelSelectAdapter(popChanleAdapter, new PopChannelsViw.IOnSelect() {
            @Override
            public void onComfirm(List<ChannelBean> selectList) {
                // popupWindow is assigned only after this callback is built, but the callback runs
                // on a user choice, by which time the field is set.
                popupWindow.dismiss();
                mAdapter.setChannels(selectList);
            }

            @Override
            public void onNotSet() {
                mAdapter.setChannels(null);
            }
        });

        popupWindow = PopChannelsViw.initPopWindow(popupWindow, this,popChanleAdapter);

    }

    /**
     * While the popup adapter holds no items, this asks the presenter for channels, and the answer
     * arrives in onGetChanelsSuccess; once the list is filled, the held list is shown again.
     */
    private void popSelectChanels(){
        if (popChanleAdapter.getData().size()==0){
            mPresenter.postChannelChannels();
        }else {
            showChanelSelect();
        }
    }

    private void showChanelSelect(){
        // Dims the window behind to 0.5 alpha, then shows the popup at the bottom, anchored to the
        // form list.
        PopChannelsViw.setBackgroundAlpha(0.5f,this);
        initPopWindow();
        popupWindow.showAtLocation((View) this.findViewById(R.id.rv),
                Gravity.BOTTOM, 0, 0);
    }


    /**
     * Prepares the fetched channels for the popup. A not-set item with id -1 is put at index 0, so
     * each server item moves up by one, and the adapter's selected position is read in that
     * shifted list. For example, server items [A, B] become [not set, A, B], and position 2 marks
     * B as selected.
     */
    private void getChannelsFlow(MediaModulesResp mediaModulesResp) {

        PopChannelsViw.setBackgroundAlpha(0.5f,this);
        initPopWindow();
        ChannelBean defualtItem = new ChannelBean();
        defualtItem.setName(getString(R.string.no_setting_now));
        defualtItem.setId("-1");
        mediaModulesResp.getResult().add(0,defualtItem);
        mediaModulesResp.getResult().get(mAdapter.getSelectChanelPosition()).setSelect(true);
        popChanleAdapter.setNewData(mediaModulesResp.getResult());
        popupWindow.showAtLocation((View) this.findViewById(R.id.rv),
                Gravity.BOTTOM, 0, 0);
    }


    private void initEvent(){
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogTips();
            }
        });
    }

    /**
     * Asks before leaving the screen. Only on confirm are all tracked activities removed and this
     * one finished, so cancelling keeps the user's input.
     */
    public void alertDialogTips() {
        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(this);
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg(getString(R.string.data_is_miss));
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    ActivityListIns.getInstance().removeAll();
                    finish();
                    dialog.dismiss();
                }
            }
        });
        DialogUtils.showAlterDialog(dialogBean);
    }

    /**
     * Hides publish and save while the soft keyboard is up, and shows them again when it closes.
     * In edit mode the publish button stays hidden.
     */
    private void initSoftKeyBoard() {
        FlowStatusType type = FlowMachinStatus.getInstance().getFlowType();
        // Read once, when the listener is registered, so the edit check does not follow later
        // changes of the flow type.
        final boolean isEdit = type!=null&&type.equals(FlowStatusType.EDITEVEDIO);
        CommonUtils.observeSoftKeyboard(this, new CommonUtils.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                if (!isEdit) {
                    publishBtn.setVisibility(visible ? View.GONE : View.VISIBLE);
                }
                saveBtn.setVisibility(visible ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void toPro(View view) {
        startActivity(new Intent(this, ProcontrolActivity.class));
    }

    public void saveBtn(View view) {

    }

    /**
     * When a cover has been picked, it is uploaded first and onSuccess continues with
     * publishVedio; otherwise the form is published directly.
     */
    public void pushlishBtn(View view) {
        if (!TextUtils.isEmpty(imgPath)) {
            uploadPic(imgPath);
        }else {
            publishVedio();
        }
    }

    /**
     * Publishing needs the isReadedCb box ticked, otherwise a toast is shown. If the adapter
     * returns no filled data, nothing happens here; otherwise a confirm dialog asks, and
     * confirming hands the data to judgeUrl.
     */
    private void publishVedio() {
        final VedioCreateBean vedioCreateBean = mAdapter.getUiFillData();
        if (!isReadedCb.isChecked()){
            CommonToast.showToast(getString(R.string.no_procontrol));
        }else if (vedioCreateBean != null) {
            DialogBean dialogBean = new DialogBean();
            dialogBean.setContext(this);
            dialogBean.setTilte(getString(R.string.remind_title));
            dialogBean.setMsg("是否发布?");
            dialogBean.setPositiveText(getString(R.string.comfirm));
            dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        judgeUrl(vedioCreateBean.getResourcePath(), vedioCreateBean);
                        dialog.dismiss();
                    }
                }
            });
            DialogUtils.showAlterDialog(dialogBean);
        }
    }

    /**
     * Chooses the publish path by the video path. A path matching Patterns.WEB_URL is already
     * online, so the whole bean is sent as JSON and the screen changes in onEditSuccess. Any other
     * path is a local file: the bean gets ids from the current time, is marked STADYTOUPLOAD, is
     * stored through DBUploadHelper, and the screen changes at once.
     */
    private void judgeUrl(String resourcePath, VedioCreateBean vedioCreateBean) {
        if (Patterns.WEB_URL.matcher(resourcePath).matches()) {
            Gson gson = new Gson();
            String course = gson.toJson(vedioCreateBean);
            Logger.i(course);
            mPresenter.postDashboardCourseSave(course);
        } else {
            // The two currentTimeMillis calls are separate, so id and creatId can differ by a
            // millisecond.
            vedioCreateBean.setId(System.currentTimeMillis() + "");
            vedioCreateBean.setCreatId(System.currentTimeMillis() + "");
            vedioCreateBean.setUploadStatus(UploadStatusType.STADYTOUPLOAD.getUploadStatus());
            DBUploadHelper.getInstance().saveVedioToDb(vedioCreateBean);
            jumpSinglePro();
        }
    }

    /**
     * Sets the flow type to UPDATEFRAGMENT before starting MyVedioActivity. It then finishes each
     * activity in ActivityListIns and this one, so the whole creation chain closes behind the list
     * screen.
     */
    private void jumpSinglePro() {
        Intent intent = new Intent(this, MyVedioActivity.class);
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.UPDATEFRAGMENT);
        startActivity(intent);
        for (int i = 0; i < ActivityListIns.getInstance().getList().size(); i++) {
            // 关闭已经启动的Activity
            ((AppCompatActivity) ActivityListIns.getInstance().getList().get(i)).finish();
        }
        finish();
    }

    @Override
    protected VedioCreatePresenter createPresenter() {
        return new VedioCreatePresenter(this);
    }

    /**
     * initAdapter must run before setEdit because it creates mAdapter. In edit mode the course id
     * extra goes to the presenter, and the answer fills the form in onGetDetailSuccess.
     */
    private void initReview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        FlowStatusType type = FlowMachinStatus.getInstance().getFlowType();

        initAdapter();

        if(type!=null&&type.equals(FlowStatusType.EDITEVEDIO)){
            mAdapter.setEdit(true);
            String courseId = getIntent().getStringExtra(COURSE_ID);
            mPresenter.postDashboardCourseDetail(courseId);
        }
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the detail editor: its articleContent extra replaces the form's detail text.
        if (requestCode == CREATEVEDIOACTIVITY && resultCode == RESULT_OK) {
            mAdapter.setDetails(data.getStringExtra("articleContent"));
        }
        // For KEY_CROPVIEW, only a non-empty imgPath is pushed; the path itself is set by
        // onGetPhoto, not by this result.
        if (requestCode == KEY_CROPVIEW && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(imgPath)) {
                mAdapter.setImgPath(imgPath);
            }
        }
    }

    private void uploadPic(String path){
        String newFilePath = BitmapUtil.putFilePath("file://" + path);
        int size = (int) FileSizeUtil.getFileOrFilesSize(path, 1);
        mPresenter.postUploadPic("course-img", newFilePath, size,path);
        showLoadingDialog("上传中...");
    }

    /**
     * Builds the form adapter from the intent extras, where a missing extra gives null or 0, and
     * connects its four events to this screen.
     */
    private void initAdapter(){
        String resourcePath = getIntent().getStringExtra(RESOURCE_PATH);
        Long size = getIntent().getLongExtra(RESOURCE_SIZE,0l);
        Long duration = getIntent().getLongExtra(RESOURCE_DURATION,0l);
        mAdapter = new CreateVedioAdapter(this, false,resourcePath);
        // The duration extra is divided by 1000 with integer division, so 95500 becomes 95 and the
        // remainder is dropped.
        mAdapter.setDurationSize(duration/1000, size);
        mAdapter.setIOnItemChanged(new CreateVedioAdapter.IOnItemChange() {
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
    }

    private void scrollEdit(){

    }

    private void jumpForConent() {
        courryDataJump();
    }

    /**
     * Opens AddDetailActivity with the current detail text and a fixed title, for a result under
     * CREATEVEDIOACTIVITY that onActivityResult reads back.
     */
    private void courryDataJump() {
        Intent intent = new Intent(this, AddDetailActivity.class);
        intent.putExtra("articleContent", mAdapter.getDetails());
        intent.putExtra("articleTitle", "视频详情");
        startActivityForResult(intent, CREATEVEDIOACTIVITY);
    }

    /**
     * Lets the user choose camera or album for the cover; each choice starts its picker and then
     * dismisses the dialog.
     */
    public void showAvaterChoose() {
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

    private void doNext() {
        getPhotoFromCamera();
    }

    @Override
    public void onGetPhoto(String path) {
        super.onGetPhoto(path);
        imgPath = path;
        if (!TextUtils.isEmpty(path)) {
            mAdapter.setImgPath(path);
        }
    }

    @Override
    public void onSuccess(UploadResp uploadResp, String path) {

        String imgPath = OSSClientUtil.postAvater(uploadResp, path, this);
        dismissLoading();
        if (!TextUtils.isEmpty(imgPath)) {
            mAdapter.setImg(uploadResp.getResult().getUrl(), path);
            publishVedio();
        } else {
            CommonToast.showToast(getString(R.string.faild));
        }
    }

    @Override
    public void onGetDetailSuccess(EditProductRes editVedioRes) {
        initEditAdapter(editVedioRes);
    }

    private void initEditAdapter(EditProductRes editVedioRes){
        // 按 "><" 计数详情中的内容块数量
        StringUtils utils = new StringUtils();
        int countNum = utils.countStr(editVedioRes.getResult().getDetail(),"><")+1;
        editVedioRes.getResult().setContentNum(countNum);
        mAdapter.setDetails(editVedioRes.getResult().getDetail());
        mAdapter.setData(editVedioRes);
    }

    /**
     * Answer to the save request that judgeUrl sends for an online video; it leaves for the video
     * list, as the local path does.
     */
    @Override
    public void onEditSuccess(SuccessResp successResp) {
        jumpSinglePro();
    }

    @Override
    public void onRemoveCourse(SuccessResp uploadResp) {

    }

    @Override
    public void onGetChanelsSuccess(MediaModulesResp mediaModulesResp) {
        getChannelsFlow(mediaModulesResp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        if (!NiceVideoPlayerManager.instance().onBackPressd()) {
            alertDialogTips();
        }
    }

}
