/*
 * Plays back a just-recorded clip, first merging it onto an earlier clip when VedioPathIns holds a
 * temp path. onCreate calls initData, which sets up the NiceVideoPlayer and calls getLocalPath.
 * getLocalPath either plays the intent's path at once or runs the merge runnable on a new thread,
 * whose result returns through mHandler to playVedio on the main thread. playVedio records the
 * played path in resourcePath and as the new temp path. The right title button then passes
 * resourcePath on, either back as a result or forward to CreateVedioActivity.
 */
package com.selmenix.herowang.ui.activity.vedio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.flow_ins.ActivityListIns;
import com.selmenix.herowang.ui.activity.edit.EditCreateVedioActivity;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.ui_data.VedioPathIns;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.VideoMerge;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.IOException;
import java.util.ArrayList;

import org.wysaid.view.SimplePlayerGLSurfaceView;

/**
 * 预览录制的视屏
 */
public class CameraPreviewActivity extends BaseActivity {

    /**
     * Intent extra key carrying the path of the newly recorded clip.
     */
    public static final String PRE_VEDIO_PATH = "preVedioPath";   /**预览视屏地址*/
    @Bind(R.id.gl_surface_view)
    SimplePlayerGLSurfaceView mPlayerView;
    @Bind(R.id.left_ll)
    LinearLayout leftLl;

    private NiceVideoPlayer mNiceVideoPlayer;
    /**
     * Stays null until playVedio receives a non-empty path, so the right button forwards whatever
     * has played by the time it is clicked.
     */
    private String resourcePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_pre_record);
        initData();
    }

    @Override
    protected void setupViews() {
        setNoTitle();
        TextView titleTv = (TextView) this.findViewById(R.id.title_tv);
        TextView right_tv = (TextView) this.findViewById(R.id.right_tv);
        titleTv.setText(getString(R.string.preview_vedio_title));
        right_tv.setText(getString(R.string.preview_vedio_right_title));

        leftLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraPreviewActivity.this.finish();
            }
        });

        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty "keySelectVedio" extra marks the replace-a-clip flow that
                // CameraRecordActivity starts for result.
                boolean isChangeVedio = false;
                String selecteVedio = CameraPreviewActivity.this.getIntent().getStringExtra("keySelectVedio");
                if (!TextUtils.isEmpty(selecteVedio)) {
                    isChangeVedio = true;
                }
                if (isChangeVedio) {
                    Intent it2 = new Intent(CameraPreviewActivity.this, EditCreateVedioActivity.class);
                    it2.putExtra("keySelectVedio", resourcePath);
                    // In that flow the caller waits on request 10069 and passes an OK result on to
                    // its own caller.
                    CameraPreviewActivity.this.setResult(RESULT_OK, it2);
                    CameraPreviewActivity.this.finish();
                } else {
                    // The global flow state is set before the create screen opens, and this
                    // activity is added to ActivityListIns instead of finishing.
                    FlowMachinStatus.getInstance().setFlowType(FlowStatusType.CREATVEDIO);
                    Intent it = new Intent(CameraPreviewActivity.this, CreateVedioActivity.class);
                    it.putExtra("resourcePath", resourcePath);
                    CameraPreviewActivity.this.startActivity(it);
                    ActivityListIns.getInstance().addActivity(CameraPreviewActivity.this);
                }

            }
        });
    }

    private void initData() {
        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_vedio);
        mNiceVideoPlayer.setPlayerType(111);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        mNiceVideoPlayer.setController(controller);
        getLocalPath();
    }

    /**
     * 合并上一段视屏和新录制的视屏
     */
    public Runnable runnable = new Runnable() {
        public void run() {
            // The millisecond timestamp makes each merge output name differ from earlier ones in
            // the same app directory.
            String strVideoFolderPath = CommonUtils.getAppDirPath() + System.currentTimeMillis() + "migu.mp4";
            ArrayList<String> listStr = new ArrayList<String>();
            String vedioPath = CameraPreviewActivity.this.getIntent().getStringExtra(PRE_VEDIO_PATH);
            String oldPath = VedioPathIns.getInstance().getTempPath();
            // The earlier clip goes first and the new recording second, so the list order follows
            // recording order.
            listStr.add(oldPath);
            listStr.add(vedioPath);
            try {
                // Runs on the worker thread started by getLocalPath; on IOException no message is
                // sent, so nothing plays.
                vedioPath = VideoMerge.mergeFile(strVideoFolderPath, listStr, "migu");
                // what = 1 is the only code handleMessage acts on, with the merged path carried in
                // obj.
                Message message = new Message();
                message.obj = vedioPath;
                message.what = 1;
                mHandler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("mp4", "mp4", e);
            }
        }
    };


    /**
     * main Thread hand
     */
    public Handler mHandler = new Handler() {

        // The no-argument Handler binds to the looper of the thread that builds the activity, so
        // playVedio runs on the main thread.
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:  //play new vedio Path

                    playVedio((String) msg.obj);

                    break;
                default:
                    break;
            }

        }
    };

    private void getLocalPath() {
        String vedioPath = this.getIntent().getStringExtra(PRE_VEDIO_PATH);
        String insPath = VedioPathIns.getInstance().getTempPath();
        // A non-empty temp path means an earlier clip exists, so the new recording is merged
        // rather than played alone.
        if (!TextUtils.isEmpty(insPath)) {
            new Thread(runnable).start();
        } else {
            playVedio(vedioPath);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the screen is in the background; onResume does not restart it.
        if (mNiceVideoPlayer != null) {
            mNiceVideoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    private void playVedio(String vedioPath) {
        // A null or empty path does nothing, leaving resourcePath and the temp path unchanged.
        if (!TextUtils.isEmpty(vedioPath)) {
            resourcePath = vedioPath;
            Log.i("resourcePath", resourcePath);
            // Storing the played path as the temp path makes the next preview merge its recording
            // onto this one, so clips accumulate across recordings.
            VedioPathIns.getInstance().setTempPath(vedioPath);
            mNiceVideoPlayer.setUp(vedioPath, null);
            mNiceVideoPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player held by NiceVideoPlayerManager when the screen goes away.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

}
