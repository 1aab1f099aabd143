/*
 * Shows a video player screen whose title and video path arrive as intent extras. onCreate sets
 * the layout and then builds the player with its controller, reading the path and starting
 * playback only when one is given. setupViews fills the title bar, hides its right-side text and
 * makes the left area close the screen. Playback pauses in onPause, and the shared player manager
 * releases the player in onDestroy.
 */
package com.selmenix.herowang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.widget.statusbar.StatusBarUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

/**
 *  播放视频
 */
public class VedioPlayerActivity extends BaseActivity {

    @Bind(R.id.left_ll)
    LinearLayout leftLl;
    /**
     * Assigned in initData. The null check in onPause guards against a pause before that has run.
     */
    private  NiceVideoPlayer mNiceVideoPlayer;
    /**
     * Intent extra keys: TITLE_STR holds the title bar text and PRE_VEDIO_PATH holds the path of
     * the video to play.
     */
    public static final String TITLE_STR = "titleStr";
    public static final String PRE_VEDIO_PATH = "preVedioPath";

    @Override
    protected void setupViews() {
        setNoTitle();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        TextView rightTv = (TextView) findViewById(R.id.right_tv);
        titleTv.setText(getIntent().getStringExtra(TITLE_STR));
        rightTv.setVisibility(View.GONE);
        leftLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio_player);
        // Must run after setContentView, because initData looks up nice_vedio in the inflated
        // layout.
        initData();
    }

    private void initData() {
        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_vedio);
        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        // The controller is attached before setUp and start run in playVedio.
        mNiceVideoPlayer.setController(controller);
        getLocalPath();
    }

    private void getLocalPath() {
        String vedioPath = getIntent().getStringExtra(PRE_VEDIO_PATH);
        playVedio(vedioPath);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNiceVideoPlayer != null) {
            mNiceVideoPlayer.pause();
        }
    }

    private void playVedio(String vedioPath) {
        // A null or empty path skips setUp and start, so nothing plays.
        if (!TextUtils.isEmpty(vedioPath)) {
            mNiceVideoPlayer.setUp(vedioPath, null);
            mNiceVideoPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases through the manager singleton instead of the mNiceVideoPlayer field.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
