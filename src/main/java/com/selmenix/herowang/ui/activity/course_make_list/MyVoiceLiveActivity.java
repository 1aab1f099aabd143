/*
 * Hosts the course-list fragment for voice live sessions, plus an edit icon that starts the
 * live-creation flow. setupViews sets the title and adds the fragment before it wires the icon. A
 * click plays an explosion effect, then startCreatFlow opens CreateLiveActivity 500 ms later.
 * onResume reads a shared flow status singleton. An UPDATEFRAGMENT status makes the fragment
 * refresh on that resume, and the status is then cleared.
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
import com.selmenix.herowang.ui.activity.live.CreateLiveActivity;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.fragment.NewSingleManageFragment;
import com.selmenix.herowang.widget.explosion.ExplosionField;

public class MyVoiceLiveActivity extends BaseActivity {

    @Bind(R.id.edit_iv)
    ImageView eidtIv;
    private NewSingleManageFragment voiceLiveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fl);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.live_audio);
        initFragment();
        eidtIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExplosionField explosionField = new ExplosionField(MyVoiceLiveActivity.this);
                explosionField.explode(v);
                // The 500 ms delay lets the explosion effect on the icon show before the next
                // screen opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startCreatFlow();
                    }
                }, 500);
            }
        });
    }

    /**
     * Passes liveType 5 to CreateLiveActivity. The video live screen passes 6 to the same
     * activity, so this value tells it which kind of live session to create.
     */
    private void startCreatFlow() {
        Intent it = new Intent(MyVoiceLiveActivity.this, CreateLiveActivity.class);
        it.putExtra("liveType", 5);
        startActivity(it);
    }

    private void initFragment() {
        voiceLiveFragment = NewSingleManageFragment.newInstance(3, SingleCourseType.COURSELIVE, false);
        addFragment(R.id.common_fg, voiceLiveFragment);
    }

    @Override
    protected void onResume() {
        if (voiceLiveFragment != null) {
            // The status is read and then set to null, so only the first resume after it is set
            // refreshes the list. Every other resume sets the flag to false.
            FlowStatusType statusType = FlowMachinStatus.getInstance().getFlowType();
            if (statusType != null && statusType.equals(FlowStatusType.UPDATEFRAGMENT)) {
                voiceLiveFragment.setShouldResumFresh(true);
                FlowMachinStatus.getInstance().setFlowType(null);
            } else
                voiceLiveFragment.setShouldResumFresh(false);
            super.onResume();
        }
    }
}
