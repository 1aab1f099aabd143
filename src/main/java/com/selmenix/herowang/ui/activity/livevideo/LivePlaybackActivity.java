package com.selmenix.herowang.ui.activity.livevideo;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.base.BaseActivity;

/**
 * Playback of a finished live session (extra "liveId"): hosts LivePlaybackFragment, with a progress
 * bar at the bottom until the fragment has the session's details.
 */
public class LivePlaybackActivity extends BaseActivity {

    private ProgressBar bottomProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_playback);
    }

    @Override
    protected void setupViews() {
        setNoTitle();
        bottomProgress = (ProgressBar) findViewById(R.id.liveroom_playback_progress);
        if (getSupportFragmentManager().findFragmentById(R.id.liveroom_playback_container) == null) {
            addFragment(R.id.liveroom_playback_container, LivePlaybackFragment.getInstance(getIntent().getIntExtra("liveId", 0)));
        }
    }

    public void showBottomProgress(boolean show) {
        bottomProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
