/*
 * Runs a screen for creating or editing an audio course. An adapter-backed list collects the form,
 * a MediaPlayer previews the audio, and a presenter makes the network calls whose results come
 * back through the AudioCreateView callbacks. setupViews picks create or edit from whether a
 * course id extra is present, and that flag decides between the publish button and the
 * update/delete bar. Saving goes through a confirm dialog, an optional cover upload, and then
 * either a server save or a pending-upload record in the local database. Playback progress is
 * counted in whole seconds by a one-second Handler tick that the seek and pause controls share.
 */
package com.selmenix.herowang.ui.activity.audio;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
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
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.VedioCreateBean;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.flow_ins.ActivityListIns;
import com.selmenix.herowang.flow_ins.AudioIns;
import com.selmenix.herowang.presenter.audio.AudioCreatePresenter;
import com.selmenix.herowang.presenter.audio.AudioCreateView;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.type.UploadStatusType;
import com.selmenix.herowang.ui.activity.article.AddDetailActivity;
import com.selmenix.herowang.ui.activity.course_make_list.MyAudioActivity;
import com.selmenix.herowang.ui.activity.procontrol.ProcontrolActivity;
import com.selmenix.herowang.ui.adapter.CreateAudioAdapter;
import com.selmenix.herowang.ui.adapter.PopChanelSelectAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.module.PopChannelsViw;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.MediaLocal;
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
 * Implements OnCompletionListener so that the end of playback resets the progress state that
 * playMedia and the tick maintain.
 */
public class AudioCreateActivity extends BaseActivity<AudioCreatePresenter> implements AudioCreateView, MediaPlayer.OnCompletionListener {
    private String imgPath;
    private String resPath;
    private String courseId;
    /**
     * Request codes for startActivityForResult: 2 for the detail editor and 3 for the audio cut
     * screen. The audio picker uses the literal 10020.
     */
    private int KEY_AUDIOCREATEACTIVITY = 2;
    private int KEY_AUDIOACTIVITY = 3;
    @Bind(R.id.rv)
    MyRecyclerView recyclerView;
    @Bind(R.id.publish_btn)
    Button publishBtn;
    @Bind(R.id.high_level_cb)
    CheckBox highLevelCb;
    @Bind(R.id.is_readed_cb)
    CheckBox proControl;
    @Bind(R.id.scroll_view)
    RecyclerScrollview scrollView;
    @Bind(R.id.edit_ll)
    LinearLayout editLl;
    @Bind(R.id.delelte_btn)
    Button deleteBtn;
    @Bind(R.id.update_btn)
    Button updateBtn;
    private CreateAudioAdapter createAudioAdapter;
    /**
     * True when no course id extra was given. setupViews recomputes it before any view setup, so
     * every init step reads the final value.
     */
    private boolean isCreate = true;
    private MediaPlayer mediaPlayer;
    /**
     * Set by onCompletion so that the handler ignores pending ticks and upProgress posts none.
     * play and seek clear it again.
     */
    private boolean isPlayFinish;
    /**
     * Playback position in whole seconds. It is multiplied by 1000 for seekTo and shown as-is in
     * the adapter.
     */
    private int currentPro;
    /**
     * Handler message codes. Only TIMER_AWAKEN is ever posted or removed in this class.
     */
    private int TIMER_AWAKEN = 1;
    private int TIMER_PAUSE = 0;
    private int TIMER_WAIT = 2;
    /**
     * Audio length in seconds, taken from the intent extra, the detail response or
     * MediaPlayer.getDuration()/1000. It bounds countTime and fast forward.
     */
    private int contentDuration;
    private int contentSize;
    private String content;
    private String contentName;
    private String freeContent;
    public static final String KEY_COURSE_ID = "key_course_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_create);
    }

    @Override
    protected void setupViews() {
        // An empty or absent KEY_COURSE_ID means a new course. The order below matters: initReview
        // builds the adapter that editAudioCreate, initEvent and initPopWindow then use.
        isCreate = TextUtils.isEmpty(getIntent().getStringExtra(KEY_COURSE_ID));
        setNoTitle();
        initReview();
        editAudioCreate();
        initGallary();
        initEvent();
        initSoftKeyBoard();
        showEditOrCreatView();
        initPopWindow();
    }

    private PopupWindow popupWindow;
    private PopChanelSelectAdapter popChanleAdapter;

    private void initPopWindow() {
        // Passes the current adapter and popup to PopChannelsViw and keeps what it returns.
        // Because this runs again before each show, the listener dismisses whichever popup is
        // current.
        popChanleAdapter = PopChannelsViw.getPopChanelSelectAdapter(popChanleAdapter, new PopChannelsViw.IOnSelect() {
            @Override
            public void onComfirm(List<ChannelBean> selectList) {
                popupWindow.dismiss();
                createAudioAdapter.setChannels(selectList);
            }

            @Override
            public void onNotSet() {
                popupWindow.dismiss();
                createAudioAdapter.setChannels(null);
            }
        });
        popupWindow = PopChannelsViw.initPopWindow(popupWindow, this, popChanleAdapter);
    }


    private void popSelectChanels() {
        // An empty channel list means channels have not been fetched yet, so they are requested
        // and onGetChanelsSuccess shows the popup. Otherwise the list already in the adapter is
        // shown.
        if (popChanleAdapter.getData().size() == 0) {
            mPresenter.postChannelChannels();
        } else {
            showChanelSelect();
        }
    }


    private void showChanelSelect() {
        PopChannelsViw.setBackgroundAlpha(0.5f, this);
        initPopWindow();
        popupWindow.showAtLocation((View) findViewById(R.id.rv), Gravity.BOTTOM, 0, 0);
    }

    private void getChannelsFlow(MediaModulesResp mediaModulesResp) {
        PopChannelsViw.setBackgroundAlpha(0.5f, this);
        initPopWindow();
        // A pseudo channel with id -1 is placed at index 0 as the "not set" choice. This shifts
        // every server channel down by one position.
        ChannelBean defualtItem = new ChannelBean();
        defualtItem.setName("暂不设置");
        defualtItem.setId("-1");
        mediaModulesResp.getResult().add(0, defualtItem);
        String channelStr = createAudioAdapter.getChannelStr();
        int defualtIndex = createAudioAdapter.getSelectChanelPosition();
        // When channels are already chosen, the last entry whose id is one of the ids in
        // channelStr wins; otherwise the adapter's own position is used.
        if (!TextUtils.isEmpty(channelStr)) {
            for (int i = 0; i < mediaModulesResp.getResult().size(); i++) {
                // Both sides are padded with commas so that ids match whole. For example, if
                // channelStr were "3,12,", the padded ",3,12," contains ",12," but not ",1,".
                if (("," + channelStr).contains("," + mediaModulesResp.getResult().get(i).getId() + ",")) {
                    defualtIndex = i;
                }
            }
        }
        // The chosen index is marked selected before the list is handed to the adapter and shown
        // from the bottom of the screen.
        mediaModulesResp.getResult().get(defualtIndex).setSelect(true);
        popChanleAdapter.setNewData(mediaModulesResp.getResult());
        popupWindow.showAtLocation((View) findViewById(R.id.rv), Gravity.BOTTOM, 0, 0);
    }

    private void showEditOrCreatView() {
        // The update/delete bar appears only when editing; creating uses publishBtn instead.
        editLl.setVisibility(isCreate ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        backFlow();
    }

    private void backFlow() {
        ShowBackDialog.alertDialogTips(this);
    }

    private void initSoftKeyBoard() {
        CommonUtils.observeSoftKeyboard(this, new CommonUtils.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                // While the soft keyboard is open, the bottom action for the current mode is
                // hidden: publish when creating, the update/delete bar when editing. It returns
                // when the keyboard closes.
                if (isCreate) {
                    publishBtn.setVisibility(visible ? View.GONE : View.VISIBLE);
                } else {
                    editLl.setVisibility(visible ? View.GONE : View.VISIBLE);
                }

            }
        });
    }

    private void initEvent() {
        // Only the buttons of the current mode get listeners. Publish and update both go through
        // saveDataFlow, which later picks create or update from isCreate.
        if (isCreate) {
            publishBtn.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  saveDataFlow();
                                              }
                                          }

            );
        } else {
            updateBtn.setOnClickListener(

                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveDataFlow();
                        }
                    }

            );
            deleteBtn.setOnClickListener(

                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogBean dialogBean = new DialogBean();
                            dialogBean.setContext(AudioCreateActivity.this);
                            dialogBean.setTilte(getString(R.string.remind_title));
                            dialogBean.setMsg("是否删除此单品?");
                            dialogBean.setPositiveText(getString(R.string.comfirm));
                            dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        // A false isUpdateRes tells onRemoveCourse this removal is
                                        // a plain delete, so it toasts and finishes instead of
                                        // republishing.
                                        isUpdateRes = false;
                                        deleteCourse();
                                        dialog.dismiss();
                                    }
                                }
                            });
                            DialogUtils.showAlterDialog(dialogBean);
                        }
                    }

            );
        }
    }

    private void deleteCourse() {
        mPresenter.postRemoveCourse(courseId);
    }

    private void saveDataFlow() {
        // The protocol checkbox is tested before the form, so its toast shows even when
        // getUiFillData returns null. A null form ends the flow without a dialog.
        VedioCreateBean vedioCreateBean = createAudioAdapter.getUiFillData();
        if (!proControl.isChecked()) {
            CommonToast.showToast(getString(R.string.no_procontrol));
        } else if (vedioCreateBean != null) {
            DialogBean dialogBean = new DialogBean();
            dialogBean.setContext(this);
            dialogBean.setTilte(getString(R.string.remind_title));
            dialogBean.setMsg("是否发布?");
            dialogBean.setPositiveText(getString(R.string.comfirm));
            dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        if (isCreate) {
                            saveCreatData();
                        } else {
                            updateData();
                        }
                        dialog.dismiss();
                    }
                }
            });
            DialogUtils.showAlterDialog(dialogBean);
        }
    }

    private boolean isUpdateRes;

    private void updateData() {
        // When editing, audio already on the server is republished directly. Local audio first
        // removes the server course; onRemoveCourse then sees isUpdateRes true and republishes
        // through localPublish.
        isUpdateRes = true;
        if (localOrNet()) {
            netPublish();
        } else {
            deleteCourse();
        }
    }

    private void saveCreatData() {
        // On the create path with no cover, the content entry is built and saved locally at once.
        // With a cover, onCoverSuccess continues after the upload returns.
        if (TextUtils.isEmpty(imgPath)) {
            convertPcmToMp3();
        } else {
            uploadPic(imgPath);
        }
    }

    /**
     * Without a cover image the course is saved right away. With one, onCoverSuccess calls
     * publishAudioCourse once the upload returns.
     */
    private void netPublish() {
        if (!TextUtils.isEmpty(imgPath))
            uploadPic(imgPath);
        else
            publishAudioCourse();
    }

    private void publishAudioCourse() {
        // Re-reads the form and repeats the protocol check because this also runs from
        // onCoverSuccess and onRemoveCourse, after the dialog has closed. The bean is sent as
        // JSON, and onSuccess handles the reply.
        VedioCreateBean vedioCreateBean = createAudioAdapter.getUiFillData();
        if (vedioCreateBean != null) {
            if (!proControl.isChecked()) {
                CommonToast.showToast(getString(R.string.no_procontrol));
            } else {
                Gson gson = new Gson();
                String course = gson.toJson(vedioCreateBean);
                mPresenter.postDashboardCourseSave(course);
            }
        }
    }


    private void localPublish() {
        if (TextUtils.isEmpty(imgPath)) {
            convertPcmToMp3();
        } else {
            uploadPic(imgPath);
        }
    }

    // An audio path containing "http" is already on the server; anything else is a local file.
    private boolean localOrNet() {
        // resPath is filled by initMusic, onGetDetailSuccess or refreshData.
        return resPath.indexOf("http") != -1;
    }

    public void toPro(View view) {
        startActivity(new Intent(this, ProcontrolActivity.class));
    }

    private void setAdapter() {
        ContentBean contentBean = new ContentBean();
        // Builds the content entry from the file at resPath: its name comes from
        // BitmapUtil.putFilePath, its size from FileSizeUtil truncated to int, and its duration
        // from the last value the player or intent supplied.
        contentName = BitmapUtil.putFilePath(resPath);
        contentSize = (int) FileSizeUtil.getFileOrFilesSize(resPath, 1);
        contentBean.setName(contentName);
        contentBean.setDuration(contentDuration);
        contentBean.setSize(contentSize);
        contentBean.setUrl(resPath);
        createAudioAdapter.setContentBean(contentBean);
    }

    private void goSingleManege() {
        // Flags the fragment flow for refresh and opens the audio list. It then finishes every
        // activity held in ActivityListIns, and finally this one.
        updateFragmentFlow();
        Intent intent = new Intent(this, MyAudioActivity.class);
        startActivity(intent);
        for (int i = 0; i < ActivityListIns.getInstance().getList().size(); i++) {
            ((AppCompatActivity) ActivityListIns.getInstance().getList().get(i)).finish();
        }
        finish();
    }

    public void updateFragmentFlow() {
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.UPDATEFRAGMENT);
    }

    private void setLocalData() {
        VedioCreateBean vedioCreateBean = createAudioAdapter.getUiFillData();
        if (!proControl.isChecked()) {
            CommonToast.showToast(getString(R.string.no_procontrol));
        } else if (vedioCreateBean != null) {
            // The local record's id and creation id both come from the current time in
            // milliseconds, and the record is stored as waiting to upload.
            vedioCreateBean.setId(System.currentTimeMillis() + "");
            vedioCreateBean.setCreatId(System.currentTimeMillis() + "");
            vedioCreateBean.setUploadStatus(UploadStatusType.STADYTOUPLOAD.getUploadStatus());
            DBUploadHelper.getInstance().saveVedioToDb(vedioCreateBean);
            goSingleManege();
        }
    }

    private void initReview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the mode flag once at construction, so isCreate must already be set
        // from the intent.
        createAudioAdapter = new CreateAudioAdapter(this, isCreate);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        createAudioAdapter.setOnItemClickListener(new CreateAudioAdapter.IOnItemListener() {
            @Override
            public void showGetPhotoChose() {
                showAvaterChoose();
            }

            @Override
            public void editTryListen() {
                toAudioCut();

            }

            @Override
            public void tryListenPlay() {

            }

            @Override
            public void showPop() {
                jumpForConent();
            }

            @Override
            public void nextSongCallback() {
                nextSong();
            }

            @Override
            public void lastSongCallback() {
                lastSong();
            }

            @Override
            public void palySongCallback(boolean isPlaying) {

                // isPlaying is the adapter's current state, so the button toggles: while playing
                // it pauses, otherwise it plays.
                if (isPlaying) {
                    pauseSong();
                } else {
                    playSong();
                }
            }

            @Override
            public void pauseSongCallback() {
                pauseSong();
            }

            @Override
            public void editAudio() {
                Intent intent = new Intent(AudioCreateActivity.this, AudioActivity.class);
                intent.putExtra("keySelectVedio", "keySelectVedio");
                // onActivityResult matches 10020 and reloads the chosen audio through refreshData.
                startActivityForResult(intent, 10020);
            }

            @Override
            public void scrollPosition() {
                scrollEdit();
            }

            @Override
            public void onBackFlow() {
                backFlow();
            }

            @Override
            public void onSelectChannel() {
                popSelectChanels();
            }

            @Override
            public void seekToPosition(int position) {
                seekProgress(position);
            }
        });
        recyclerView.setAdapter(createAudioAdapter);
    }

    private void scrollEdit() {

    }

    private void toAudioCut() {
        Intent intent = new Intent(this, AnimalCutAudioActivity.class);
        // Passes on the bundle stored in the AudioIns singleton under "AudioBundle", and marks the
        // caller with "from".
        intent.putExtra("AudioBundle", AudioIns.getInstance().getInfo("AudioBundle"));
        intent.putExtra("from", "audioActivity");
        startActivityForResult(intent, KEY_AUDIOACTIVITY);
    }


    private void jumpForConent() {
        courryDataJump();
    }

    private void courryDataJump() {
        Intent intent = new Intent(this, AddDetailActivity.class);
        intent.putExtra("articleContent", createAudioAdapter.getDetail());
        intent.putExtra("articleTitle", "音频详情");
        startActivityForResult(intent, KEY_AUDIOCREATEACTIVITY);
    }


    public void showAvaterChoose() {
        AvatarChoseFragment avatarChoseFragment = AvatarChoseFragment.instance();
        avatarChoseFragment.setIOnSelect(new AvatarChoseFragment.IOnSelect() {
            @Override
            public void openCamara() {
                AudioCreateActivity.this.doNext();
                avatarChoseFragment.dismiss();
            }

            @Override
            public void openGallary() {
                AudioCreateActivity.this.getPhotoFromAlbum();
                avatarChoseFragment.dismiss();
            }
        });
        avatarChoseFragment.show(getSupportFragmentManager(), "avaterDialog");
    }

    @Override
    protected AudioCreatePresenter createPresenter() {
        return new AudioCreatePresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Detail text from AddDetailActivity goes back into the adapter. A result other than
        // RESULT_OK keeps the old detail.
        if (requestCode == KEY_AUDIOCREATEACTIVITY && resultCode == RESULT_OK) {

            createAudioAdapter.setDetail(intent.getStringExtra("articleContent"));
        }
        if (requestCode == 10020 && resultCode == RESULT_OK) {
            refreshData(intent);
        }
    }

    private void refreshData(Intent intent) {
        resPath = intent.getStringExtra("keySelectVedio");
        // Missing duration or size extras default to 10. The entry's name comes from the adapter's
        // audio title, not from the file.
        int duration = intent.getIntExtra("keyDuration", 10);
        int size = intent.getIntExtra("keySize", 10);
        ContentBean contentBean = new ContentBean();
        contentBean.setUrl(resPath);
        contentBean.setDuration(duration);
        contentBean.setSize(size);
        contentBean.setName(createAudioAdapter.getAudioTitle());
        createAudioAdapter.setContentBean(contentBean);
    }

    private void doNext() {
        getPhotoFromCamera();
    }


    @Override
    public void onGetPhoto(String path) {
        super.onGetPhoto(path);
        // imgPath is stored even when empty. Saving checks it to decide whether a cover upload
        // comes first.
        imgPath = path;
        if (!TextUtils.isEmpty(path))
            createAudioAdapter.setImgPath(path);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFreeContent() {
        return freeContent;
    }

    public void setFreeContent(String freeContent) {
        this.freeContent = freeContent;
    }

    private void uploadPic(String path) {
        // The upload is filed under "course-img" with the file's name and truncated size. The
        // loading dialog opened here is dismissed in onCoverSuccess.
        String fileName = BitmapUtil.putFilePath("file://" + path);
        int size = (int) FileSizeUtil.getFileOrFilesSize(path, 1);
        mPresenter.postUploadPic("course-img", fileName, size, path);
        showLoadingDialog("上传中...");
    }

    public void lastSong() {
        netSeekLeft();
    }

    private void seekProgress(int proNum) {
        currentPro = proNum;
        // Positions are whole seconds, so a value of 7 seeks the player to 7000 ms and shows 7 in
        // the adapter.
        mediaPlayer.seekTo(proNum * 1000);
        createAudioAdapter.setCurrentPro(proNum);
    }

    public void playSong() {
        setState(true);
        playMedia();
    }

    public static final String KEY_AUDIO = "key_audio";
    public static final String KEY_AUDIO_DURATION = "key_audio_duration";

    private void playMedia() {
        // MediaLocal.initMediaPlayUrl gets the current player and returns the one to use for
        // resPath. The completion listener is set again on whatever player comes back.
        mediaPlayer = MediaLocal.initMediaPlayUrl(mediaPlayer, resPath, this);
        mediaPlayer.setOnCompletionListener(this);
        if (mediaPlayer.isPlaying()) {
            CommonToast.showToast("正在播放");
        } else {
            // Duration is truncated to whole seconds; for example, 95400 ms becomes 95.
            contentDuration = mediaPlayer.getDuration() / 1000;
            createAudioAdapter.setDuration(contentDuration);
            continueFlow();
        }
    }

    private void continueFlow() {
        // A non-zero currentPro means an earlier pause or seek, so playback resumes at that second
        // instead of starting over.
        if (currentPro != 0)
            continuePlay();
        else {
            isPlayFinish = false;
            mediaPlayer.start();
        }
        // Starts the one-second tick that advances currentPro and the adapter's progress.
        upProgress();
    }


    private void setState(boolean isPlaying) {
        createAudioAdapter.setIsPlaying(isPlaying);
    }

    private void continuePlay() {
        mediaPlayer.seekTo(currentPro * 1000);
        mediaPlayer.start();
        isPlayFinish = false;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resets the position to 0 and sets isPlayFinish so any pending tick does nothing. The
        // next playSong then starts from the beginning.
        setState(false);
        createAudioAdapter.setCurrentPro(0);
        mediaPlayer.stop();
        currentPro = 0;
        isPlayFinish = true;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ticks are ignored once playback has finished. A TIMER_AWAKEN tick advances the
            // count, and countTime posts the next tick itself.
            if (!isPlayFinish) {
                if (msg.what == TIMER_AWAKEN) {
                    countTime();
                } else {
                    createAudioAdapter.setCurrentPro(0);
                }
            }
        }
    };

    private void upProgress() {
        if (!isPlayFinish)
            handler.sendEmptyMessageDelayed(TIMER_AWAKEN, 1000 * 1);
    }

    /**
     * The count comes from this timer, not from the player: each tick adds one second. Once the
     * count passes contentDuration, for example 96 on a 95-second clip, progress resets and the
     * tick is removed.
     */
    private void countTime() {
        currentPro++;
        if (currentPro > contentDuration) {
            reSetProgress();
        } else {
            createAudioAdapter.setCurrentPro(currentPro);
            handler.sendEmptyMessageDelayed(TIMER_AWAKEN, 1000 * 1);
        }
    }

    private void reSetProgress() {
        currentPro = 0;
        setState(false);
        createAudioAdapter.setCurrentPro(currentPro);
        handler.removeMessages(TIMER_AWAKEN);
    }

    public void nextSong() {
        netSeekRight();
    }


    private void netSeekLeft() {
        setState(false);
        if (mediaPlayer == null) {
            CommonToast.showToast("还未播放");
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // Rewinding needs at least 2 seconds of position. At 1 second it only toasts; at 5
            // seconds it seeks to 3 and stays paused with the tick removed.
            if (currentPro - 2 < 0) {
                CommonToast.showToast("开始不足2秒");
            } else {
                seekProgress(currentPro - 2);
                pauseProgress();
                CommonToast.showToast("快退两秒");
            }

        }
    }

    private void netSeekRight() {
        setState(false);
        if (mediaPlayer == null) {
            CommonToast.showToast("还未播放");
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // Fast forward is refused when fewer than 2 seconds remain, for example at 94 of 95.
            // Otherwise it moves forward 2 seconds and stays paused.
            if (currentPro + 2 > contentDuration) {
                CommonToast.showToast("剩余时间不足");
            } else {
                seekProgress(currentPro + 2);
                pauseProgress();
                CommonToast.showToast("快进2秒");
            }

        }
    }

    private void pauseProgress() {
        handler.removeMessages(TIMER_AWAKEN);
    }

    public void pauseSong() {
        setState(false);
        pauseProgress();
        // The tick is removed before the player pauses, so the shown position stays at the last
        // counted second.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }


    private void initMusic() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(KEY_AUDIO))) {
            resPath = getIntent().getStringExtra(KEY_AUDIO);
            // The duration extra is a double and is truncated to whole seconds, so 95.8 becomes
            // 95. A missing extra gives 0.
            contentDuration = (int) getIntent().getDoubleExtra(KEY_AUDIO_DURATION, 0);
            createAudioAdapter.setDuration(contentDuration);
        }
    }

    private void convertPcmToMp3() {
        // Fills the adapter's content entry from the local audio file, then saves the form to the
        // local database and leaves for the audio list.
        setAdapter();
        setLocalData();
    }

    @Override
    public void onSuccess(SuccessResp successResp) {
        // The server save has finished: the fragment flow is flagged for refresh, and the audio
        // list opens in place of this screen.
        CommonToast.showToast("发布成功");
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.UPDATEFRAGMENT);
        Intent intent = new Intent(this, MyAudioActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onAudioSuccess(UploadResp uploadResp, String path) {

    }

    @Override
    public void onCoverSuccess(UploadResp result, String path) {
        // OSSClientUtil.postAvater returns the uploaded image's name; an empty name ends the flow
        // after the loading dialog closes. On success, the cover URL goes into the adapter.
        // Creating then saves locally, while editing either saves to the server or, for local
        // audio, saves locally.
        String imgName = OSSClientUtil.postAvater(result, path, this);
        dismissLoading();
        if (!TextUtils.isEmpty(imgName)) {
            if (isCreate) {
                createAudioAdapter.setImg(result.getResult().getUrl(), path);
                convertPcmToMp3();
            } else if (!TextUtils.isEmpty(imgName)) {
                createAudioAdapter.setImg(result.getResult().getUrl(), path);
                if (localOrNet()) {
                    publishAudioCourse();
                } else {
                    convertPcmToMp3();
                }
            }
        }
    }

    @Override
    public void onGetDetailSuccess(EditProductRes uploadResp) {
        createAudioAdapter.setData(uploadResp);
        // The content field arrives as an untyped object, so it is turned into JSON and read back
        // as a ContentBean to get the audio URL and duration.
        Object obj = uploadResp.getResult().getContent();
        Gson gson = new Gson();
        String content = gson.toJson(obj);
        ContentBean contentBean = gson.fromJson(content, ContentBean.class);
        resPath = contentBean.getUrl();
        createAudioAdapter.setContentBean(contentBean);
        createAudioAdapter.setDetail(uploadResp.getResult().getDetail());
        contentDuration = contentBean.getDuration();
        StringUtils stringUtils = new StringUtils();
        // When the course reports content, the count is the number of "><" occurrences in the
        // content JSON plus one; for example, two occurrences give 3.
        if (uploadResp.getResult().getContentNum() != 0) {
            int countNum = stringUtils.countStr(content, "><") + 1;
            createAudioAdapter.setCountNum(countNum);
        }
        createAudioAdapter.setDuration(contentDuration);
    }

    @Override
    public void onRemoveCourse(SuccessResp successResp) {
        // After an update-driven removal, the course is republished by the path that matches where
        // the audio lives. A plain delete toasts, flags the refresh and closes this screen.
        if (isUpdateRes) {
            if (localOrNet()) {
                netPublish();
            } else {
                localPublish();
            }
        } else {
            CommonToast.showToast("删除成功");
            FlowMachinStatus.getInstance().setFlowType(FlowStatusType.UPDATEFRAGMENT);
            finish();
        }
    }

    @Override
    public void onGetChanelsSuccess(MediaModulesResp mediaModulesResp) {
        getChannelsFlow(mediaModulesResp);
    }

    public static final String AUDIOACTIVITY = "audioActivity";

    private void editAudioCreate() {
        // With a course id, the form is filled later by onGetDetailSuccess. Without one, the audio
        // path and duration come from the intent extras.
        courseId = getIntent().getStringExtra(KEY_COURSE_ID);
        if (!TextUtils.isEmpty(courseId)) {
            mPresenter.postDashboardCourseDetail(courseId);
        } else {
            initMusic();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes every pending tick and releases the player, if there is one, before the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public int getDuration() {
        return contentDuration;
    }


}
