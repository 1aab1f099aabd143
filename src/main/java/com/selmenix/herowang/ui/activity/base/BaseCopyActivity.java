/*
 * Inflates the activity_base_copy layout and otherwise does nothing: setupViews sets nothing up,
 * and the cover-upload callback from BaseCopyView is ignored.
 */
package com.selmenix.herowang.ui.activity.base;

import android.os.Bundle;

import com.selmenix.herowang.R;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.ui.base.BaseActivity;

public class BaseCopyActivity extends BaseActivity<BaseCopyPresenter> implements BaseCopyView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_copy);
    }

    @Override
    protected void setupViews() {

    }

    @Override
    public void onCoverSuccess(UploadResp model, String path) {

    }
}
