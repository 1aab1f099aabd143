/*
 * Drives a record-then-listen audio panel whose views are looked up in the given Window. Tapping
 * the count image runs a three-step countdown through handler messages with what 0, then starts an
 * MP3Recorder on one fixed file in the app directory. Tapping the play frame while isRecordFinish
 * is true stops the recorder, loads the file into the MediaPlayer and switches to listen mode,
 * where later taps toggle playback and what-1 messages advance a round progress bar. Confirm
 * passes the path and whole-second duration to the registered listener. Re-record and cancel
 * rebuild the recorder after dialog confirmation, and mRecordRelease stops any remaining recorder
 * and releases the player.
 */
package com.selmenix.herowang.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.widget.RoundProgressbarWithProgress;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;

public class RecordVoiceView {

    /**
     * Receives the finished file; convertAudio calls it directly, so it must be set through
     * setRecordOnclickListener before confirm is tapped.
     */
    private IRecordOnclickListener mListener;
    ImageView reRecordIv;
    TextView recordTimeTv;
    ImageView recordCountIv;
    RelativeLayout isRecordingRl;
    FrameLayout recordPlayPuaseFl;
    ImageView cancleRecordIv;
    ImageView comfirmRecordIv;
    ImageView recordPlayIv;
    RoundProgressbarWithProgress progress;
    private Context context;

    private Animation animation;
    /**
     * Countdown value; each display shows it and then decrements it, and countTime resets it to 3
     * on reaching zero.
     */
    private int count = 3;
    private MediaPlayer mPlayer = null;
    private MP3Recorder mRecorder;
    /**
     * Every recording targets this same path, and it is also what gets played back and uploaded.
     */
    private String FileName = null;
    /**
     * Once set by cancleRecord, startRecord switches the icon to the play image.
     */
    private boolean isCancled;
    private boolean isPlaying;
    /**
     * True only after prepare succeeded in playerMp3; guards playback toggling and convertAudio,
     * which reads the duration.
     */
    private boolean isPrepared;


    /**
     * initView must run first because initRecorderView attaches listeners to its views, and
     * initFileName must precede initRecorder because the MP3Recorder is built from FileName.
     */
    public RecordVoiceView(Context context, Window view) {
        this.context = context;
        initView(view);
        initFileName();
        initRecorder();
        initPlayer();
    }

    private void initView(Window view) {
        reRecordIv = (ImageView) view.findViewById(R.id.re_record_iv);
        recordTimeTv =  (TextView) view.findViewById(R.id.click_record_tv);
        recordCountIv = (ImageView) view.findViewById(R.id.record_iv);
        isRecordingRl =  (RelativeLayout) view.findViewById(R.id.is_recording_rl);
        recordPlayPuaseFl = (FrameLayout) view.findViewById(R.id.record_fl);
        cancleRecordIv =  (ImageView) view.findViewById(R.id.cancle_record);
        comfirmRecordIv =  (ImageView) view.findViewById(R.id.comfirm_record);
        recordPlayIv = (ImageView) view.findViewById(R.id.record_play_iv);
        progress =  (RoundProgressbarWithProgress) view.findViewById(R.id.round_progress_bar);
        // Hidden until playback starts; playerCount shows it on each tick while playing.
        progress.setVisibility(View.GONE);

        reRecordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReCancleDialog(context.getString(R.string.is_re_record));
            }
        });

        // Looks up the same view as cancleRecordIv; both re-record and cancel lead to the same
        // cancleRecord reset.
        view.findViewById(R.id.cancle_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReCancleDialog(context.getString(R.string.is_cancle));
            }
        });

        view.findViewById(R.id.comfirm_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertAudio();
            }
        });
    }

    private void showReCancleDialog(String content) {
        new CommomDialog(context, R.style.dialog, content,
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirmed choice resets the recording; otherwise this listener
                        // does nothing.
                        if (confirm) {
                            cancleRecord();
                            dialog.dismiss();
                        }
                    }
                }).setTitle("").show();
    }

    private void initPlayer() {
        mPlayer = new MediaPlayer();
    }


    private void initFileName() {
        FileName = CommonUtils.getAppDirPath()+"/audiorecordtest.mp3";
    }

    private void initRecorder() {

        initReCorder();

        initRecorderView();
    }

    private void initRecorderView() {
        recordPlayPuaseFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True while a tap should end the recording; false once a recording is loaded for
                // listening.
                if (isRecordFinish) {
                    saveDataView();
                } else {
                    startListenOrPuase();
                }
            }
        });

        recordCountIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Post-decrement: the first tap shows 3 and leaves count at 2, so after three
                // one-second messages the third countTime sees 0 and starts recording.
                recordTimeTv.setText(count--+"");
                recordTimeTv.startAnimation(animation);
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        });

        animation = AnimationUtils.loadAnimation(context, R.anim.count_down_exit);
    }

    private void initReCorder() {

        // An active recorder is stopped before being replaced, since the new one writes to the
        // same file.
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.stop();
        }

        // Created but not started; startRecord starts it after the countdown.
        mRecorder = new MP3Recorder(new File(FileName));
    }

    /******************** 保存录音文件 **************************/
    private void saveDataView() {

        showRecordFinishView();

        // Stops the recorder before playerMp3 loads the file it wrote.
        recordFinish();

        initPlayerFinish();

        // Shows re-record and hides cancel while listening.
        showReCordView(true,false);
    }

    private void showReCordView(boolean isShowReRecord, boolean isShowCancle) {
        reRecordIv.setVisibility(isShowReRecord?View.VISIBLE:View.GONE);
        cancleRecordIv.setVisibility(isShowCancle?View.VISIBLE:View.GONE);
    }


    private void convertAudio() {
        if (!isPrepared) {
            return;
        }
        // getDuration is in milliseconds, so integer division truncates: 4700 ms becomes 4.
        mListener.uploadDataResource(FileName, mPlayer.getDuration() / 1000);
    }

    private void initPlayerFinish() {
        // On completion, clears the progress bar and icon so the next tap starts a fresh listen.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                isPlaying = false;
                progress.setProgress(0);
                progress.setVisibility(View.GONE);
                puaseRecord(R.mipmap.record_puase);
            }
        });
    }

    /**************** 播放或暂停播放 **************************/
    private void startListenOrPuase() {
        if (!isPrepared) {
            return;
        }
        // Flag and icon are set from the player's current state before playOrPuase flips it.
        if (mPlayer.isPlaying()) {
            isPlaying = false;
            puaseRecord(R.mipmap.record_puase);
        } else {
            isPlaying = true;
            // Starts the 200 ms tick loop that playerCount keeps alive while isPlaying stays true.
            handler.sendEmptyMessageDelayed(1, 200);
            puaseRecord(R.mipmap.record_play);
        }

        playOrPuase();
    }

    private void puaseRecord(int resource) {
        recordPlayIv.setBackgroundResource(resource);
    }

    private void showRecordFinishView() {
        cancleRecordIv.setVisibility(View.VISIBLE);
        comfirmRecordIv.setVisibility(View.VISIBLE);
        recordTimeTv.setText(context.getString(R.string.click_start_listen));
        puaseRecord(R.mipmap.record_puase);
    }

    public void big() {
        recordTimeTv.setText(count--+"");
        recordTimeTv.startAnimation(animation);
    }

    /********************  取消录音  ************************/
    private void cancleRecord() {
        isCancled = true;
        cancleRecordIv.setVisibility(View.GONE);
        comfirmRecordIv.setVisibility(View.GONE);
        isRecordingRl.setVisibility(View.GONE);
        recordTimeTv.setText(R.string.click_record_now);
        // Puts the play frame back into end-recording mode for the next attempt.
        isRecordFinish = true;

        // Prepares a fresh, unstarted recorder for the next countdown.
        initReCorder();

        showReCordView(false, false);
    }

    private void stopRecord() {
        mRecorder.stop();
        // Nulled here and rebuilt by initReCorder on cancel or at the next start, so
        // mRecordRelease checks for null.
        mRecorder = null;
    }

    /************************ 播放组件 **************************/
    private void playerMp3() {
        // Cleared first so a failed load leaves playback and confirm disabled.
        isPrepared = false;
        try {
            // a previous recording may already be loaded
            mPlayer.reset();
            mPlayer.setDataSource(FileName);
            mPlayer.prepare();
            isPrepared = true;
            // Maximum is in milliseconds to match the 200-per-tick steps in playerCount: a 2000 ms
            // clip fills in 10 ticks.
            progress.setMax(mPlayer.getDuration());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("MediaPlayer", "播放失败");
        }
    }

    boolean isRecordFinish = true;

    /**
     * Created with no Looper argument, so it runs on the constructing thread's looper; what 0 is a
     * countdown step, any other value a playback tick.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what==0){
                countTime();
            }else {
                playerCount();
            }
        }
    };

    private void playerCount() {
        if (isPlaying) {
            progress.setVisibility(View.VISIBLE);
            // Each tick adds 200, treating it as the milliseconds elapsed since the last one.
            progress.setProgress(progress.getProgress()+200);
            puaseRecord(R.mipmap.record_play);
            // The loop ends on the first tick after pause or completion clears isPlaying.
            handler.sendEmptyMessageDelayed(1, 200);
        } else {
            puaseRecord(R.mipmap.record_puase);
            progress.setVisibility(View.GONE);
        }
    }


    private void recordFinish() {
        stopRecord();

        playerMp3();

        isRecordFinish = false;
    }

    private void playOrPuase() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
    }

    private void countTime() {
        // Zero is reached only after 1 has been shown, so recording begins one second after the
        // last digit.
        if (count == 0) {
            recordTimeTv.setText(context.getString(R.string.is_recording));
            // Restored so the next countdown shows 3 again.
            count =3;
            startRecord();
        }else {
            handler.sendEmptyMessageDelayed(0, 1000);
            big();
        }
    }

    /************************ 开始录音 **********************************/
    private void startRecord() {
        isRecordingRl.setVisibility(View.VISIBLE);
        cancleRecordIv.setVisibility(View.VISIBLE);

        if (isCancled) {
            puaseRecord(R.mipmap.record_play);

        }
        // stopRecord nulls the recorder, so a new one is built before starting.
        if (mRecorder == null) {
            initReCorder();
        }
        try {
            mRecorder.start();

        } catch (IOException e) {
            e.printStackTrace();
            // A failed start falls back to the same reset as a user cancel.
            cancleRecord();
        }
    }


    public interface IRecordOnclickListener{
        /**
         * timeLenth is the duration in whole seconds, truncated from milliseconds.
         */
        void uploadDataResource(String resourcePath,int timeLenth);
    }
    public void setRecordOnclickListener(IRecordOnclickListener mListener){
        this.mListener = mListener;
    }

    /**
     * Stops the recorder only if one still exists, and releases the MediaPlayer.
     */
    public void mRecordRelease() {
        if (mRecorder!=null)
            mRecorder.stop();
        isPlaying = false;
        isPrepared = false;
        // initPlayer runs only from the constructor, so after this release the object cannot play
        // again.
        mPlayer.release();
    }
}
