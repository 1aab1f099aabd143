/*
 * Hosts a single course-list fragment set up for recorded video courses, plus an edit icon that
 * leads to the recording screen. setupViews sets the title and adds the fragment to the common_fg
 * container before it wires the icon, so the fragment field is set before onResume reads it. A
 * shared flow status singleton signals when the list must reload. onResume turns an UPDATEFRAGMENT
 * status into a refresh flag on the fragment and then clears the status.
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
import com.selmenix.herowang.ui.activity.vedio.OneKeyRecordActivity;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.fragment.NewSingleManageFragment;
import com.selmenix.herowang.widget.explosion.ExplosionField;

public class MyVedioActivity extends BaseActivity {

    @Bind(R.id.edit_iv)
    ImageView editIv;
    private NewSingleManageFragment vedioFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fl);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.my_record_vedio);
        initFragment();
        initView();
    }

    private void initView() {
        editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExplosionField explosionField = new ExplosionField(MyVedioActivity.this);
                explosionField.explode(v);
                // Opening the recording screen waits 500 ms, so the explosion effect on the icon
                // is shown first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(MyVedioActivity.this, OneKeyRecordActivity.class));
                    }
                }, 500);
            }
        });
    }

    private void initFragment() {
        vedioFragment = NewSingleManageFragment.newInstance(1, SingleCourseType.COURSEVIDEO, false);
        addFragment(R.id.common_fg, vedioFragment);
    }

    @Override
    protected void onResume() {
        if (vedioFragment != null) {
            // The status is read and then cleared, so only the first resume after it is set asks
            // the fragment to refresh. Every other resume sets the flag to false.
            FlowStatusType statusType = FlowMachinStatus.getInstance().getFlowType();
            if (statusType != null && statusType.equals(FlowStatusType.UPDATEFRAGMENT)) {
                vedioFragment.setShouldResumFresh(true);
                FlowMachinStatus.getInstance().setFlowType(null);
            } else
                vedioFragment.setShouldResumFresh(false);
            super.onResume();
        }
    }
}
