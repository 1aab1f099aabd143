/*
 * Hosts a NewSingleManageFragment for audio courses in the common container, plus a button that
 * explodes and opens AudioActivity after 500 ms. On resume, it checks the global FlowMachinStatus
 * flag. If the flag equals UPDATEFRAGMENT, the fragment is told to refresh and the flag is cleared
 * so it is used only once. Otherwise the fragment is told not to refresh.
 */
package com.selmenix.herowang.ui.activity.course_make_list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.type.SingleCourseType;
import com.selmenix.herowang.ui.activity.audio.AudioActivity;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.fragment.NewSingleManageFragment;
import com.selmenix.herowang.widget.explosion.ExplosionField;

/**
 * @Description : 用户发布单品音频
 */

public class MyAudioActivity extends BaseActivity {
    @Bind(R.id.edit_iv)
    ImageView editIv;
    /**
     * Created in setupViews. onResume reads it to pass the refresh decision.
     */
    private NewSingleManageFragment audioFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fl);
    }


    @Override
    protected void setupViews() {
        setTitle(R.string.my_audio);
        initFragment();
        initView();
    }

    /**
     * The 500 ms delay lets the explosion animation run before the audio recording screen starts.
     */
    private void initView() {
        editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 爆炸效果
                ExplosionField explosionField = new ExplosionField(MyAudioActivity.this);
                explosionField.explode(v);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(MyAudioActivity.this, AudioActivity.class));
                    }
                }, 500);


            }
        });
    }

    /**
     * Builds the manage fragment for the audio course type and adds it to the common_fg container.
     */
    private void initFragment() {
        audioFragment = NewSingleManageFragment.newInstance(2, SingleCourseType.COURSEAUDIO, false);
        addFragment(R.id.common_fg, audioFragment);
    }

    /**
     * Sets the fragment's refresh flag from the global flow state, then clears that state so a
     * later resume does not refresh again.
     */
    @Override
    protected void onResume() {
        if (audioFragment != null) {
            FlowStatusType statusType = FlowMachinStatus.getInstance().getFlowType();
            if (statusType != null && statusType.equals(FlowStatusType.UPDATEFRAGMENT)) {
                audioFragment.setShouldResumFresh(true);
                FlowMachinStatus.getInstance().setFlowType(null);
            } else {
                audioFragment.setShouldResumFresh(false);
            }
            super.onResume();
        }
    }
}
