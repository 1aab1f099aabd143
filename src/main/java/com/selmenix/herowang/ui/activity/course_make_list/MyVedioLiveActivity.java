/*
 * Hosts the course-list fragment for video live sessions, plus an edit icon that opens the
 * live-creation screen. setupViews sets the title and adds the fragment to the common_fg
 * container, then wires the icon. The click plays an explosion effect and starts
 * CreateLiveActivity 500 ms later. onResume checks a shared flow status singleton. An
 * UPDATEFRAGMENT status makes the fragment refresh on that resume, and the status is then cleared.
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

public class MyVedioLiveActivity extends BaseActivity {

    @Bind(R.id.edit_iv)
    ImageView editIv;
    private NewSingleManageFragment vedioLiveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fl);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.my_live_list);
        initFragment();
        initView();
    }

    private void initView() {
        editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExplosionField explosionField = new ExplosionField(MyVedioLiveActivity.this);
                explosionField.explode(v);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The liveType extra is 6 here. The voice live screen passes 5 to the same
                        // CreateLiveActivity, so this value decides which kind of live session
                        // gets created.
                        Intent it  =new Intent(MyVedioLiveActivity.this, CreateLiveActivity.class);
                        it.putExtra("liveType", 6);
                        startActivity(it);
                    }
                }, 500);

            }
        });
    }

    private void initFragment() {
        // newInstance receives 3 and COURSEVEDIOLIVE here. The recorded-video screen passes 1 and
        // COURSEVIDEO, and the voice live screen passes 3 and COURSELIVE.
        vedioLiveFragment = NewSingleManageFragment.newInstance(3, SingleCourseType.COURSEVEDIOLIVE, false);
        addFragment(R.id.common_fg, vedioLiveFragment);
    }

    @Override
    protected void onResume() {
        if (vedioLiveFragment != null) {
            // Clearing the status after using it means later resumes set the refresh flag to
            // false, until some other screen sets UPDATEFRAGMENT again.
            FlowStatusType statusType = FlowMachinStatus.getInstance().getFlowType();
            if (statusType != null && statusType.equals(FlowStatusType.UPDATEFRAGMENT)) {
                vedioLiveFragment.setShouldResumFresh(true);
                FlowMachinStatus.getInstance().setFlowType(null);
            } else
                vedioLiveFragment.setShouldResumFresh(false);
            super.onResume();
        }
    }
}
