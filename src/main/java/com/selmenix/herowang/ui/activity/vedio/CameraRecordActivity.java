/*
 * Hosts the recording view and sends each saved recording to CameraPreviewActivity. The
 * "keySelectVedio" extra read in onCreate chooses the mode. In replace mode the preview is started
 * for result with request 10069, and an OK result is handed back to this activity's own caller
 * before it finishes. Otherwise the preview starts normally and this activity is added to
 * ActivityListIns. onPause and onResume forward to the recording view.
 */
package com.selmenix.herowang.ui.activity.vedio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selmenix.herowang.R;
import com.selmenix.herowang.flow_ins.ActivityListIns;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.view.RecordVedioView;

/**
 * 录制视屏页面
 */
public class CameraRecordActivity extends BaseActivity {

    private RecordVedioView recordVedioView;
    private boolean isChangeVedio; /**判断是否新录制视屏相对于修改视屏*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera_recorde);

        initRecordView();

        String selecteVedio = getIntent().getStringExtra("keySelectVedio");
        // Any non-empty value turns on replace mode; a missing or empty extra means a new
        // recording.
        isChangeVedio = !TextUtils.isEmpty(selecteVedio) ? true : false;
    }

    private void initRecordView() {
        recordVedioView = new RecordVedioView(this.getWindow(), this);


        recordVedioView.setIOnRecordView(new RecordVedioView.IOnRecordView() {

            @Override
            public void OnCancle() {
                CameraRecordActivity.this.finish();
            }


            @Override
            public void OnSaveData(String recordFilename) {
                Intent it = new Intent(CameraRecordActivity.this, CameraPreviewActivity.class);
                it.putExtra(CameraPreviewActivity.PRE_VEDIO_PATH, recordFilename);
                if (isChangeVedio) {
                    // The preview only checks that this extra is non-empty, so a fixed value is
                    // enough.
                    it.putExtra("keySelectVedio", "keySelectVedio");
                    CameraRecordActivity.this.startActivityForResult(it, 10069);
                } else {
                    CameraRecordActivity.this.startActivity(it);
                    ActivityListIns.getInstance().addActivity(CameraRecordActivity.this);
                }

            }
        });
    }


    @Override
    protected void setupViews() {
        setNoTitle();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        recordVedioView.OnPuaseView();
    }


    @Override
    public void onResume() {
        super.onResume();
        recordVedioView.onResumeView();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the preview, leaves this screen open
        // so another clip can be recorded.
        if (requestCode == 10069 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
