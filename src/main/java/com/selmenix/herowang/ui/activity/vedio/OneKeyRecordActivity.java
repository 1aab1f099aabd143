/*
 * Screen offering two ways to get a video: record a new one or pick a local file. A non-empty
 * keySelectVedio extra turns on path-change mode, where the chosen screen is started for a result
 * that is passed straight back to this screen's caller. Otherwise the chosen screen is just
 * started.
 */
package com.selmenix.herowang.ui.activity.vedio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.flow_ins.ActivityListIns;
import com.selmenix.herowang.ui.adapter.OneKeyRecordAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;

public class OneKeyRecordActivity extends BaseActivity {

    @Bind(R.id.rv)
    RecyclerView recyclerView;

    private OneKeyRecordAdapter userCenterAdapter;

    private boolean isChangePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_vedio);
    }


    @Override
    protected void setupViews() {

        setTitle(R.string.record_vedio_title);
        initReview();
    }


    private void initReview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        userCenterAdapter = new OneKeyRecordAdapter(this);

        recyclerView.setAdapter(userCenterAdapter);
        isChangePath = !TextUtils.isEmpty(getIntent().getStringExtra("keySelectVedio"));
        userCenterAdapter.setIOnItemClickListener(new OneKeyRecordAdapter.IOnItemClickListener() {
            @Override
            public void IOnReNewCourse() {
                judgeJumpClass(CameraRecordActivity.class);
            }

            @Override
            public void IOnLocalUpdate() {
                judgeJumpClass(SelectVideoActivity.class);
            }
        });
    }

    /**
     * Each jump also registers this activity in ActivityListIns, so code that finishes the listed
     * activities, such as after publishing, closes it too.
     */
    private void judgeJumpClass(Class<?> classActivity){
        Intent it = new Intent(this, classActivity);
        // The marker is forwarded as keySelectVedio or as an empty string, matching the mode this
        // screen was opened in.
        it.putExtra("keySelectVedio",isChangePath?"keySelectVedio":"");
        if (isChangePath){
            startActivityForResult(it,10069);
        }else {
            startActivity(it);
        }
        ActivityListIns.getInstance().addActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result up unchanged and closes, so the caller receives the data from the
        // second screen.
        if (requestCode==10069 && resultCode ==RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }
}
