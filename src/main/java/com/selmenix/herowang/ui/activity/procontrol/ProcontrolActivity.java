/*
 * Shows a screen built from the activity_procontrol layout, and its setupViews step only sets the
 * title to a fixed string literal.
 */
package com.selmenix.herowang.ui.activity.procontrol;

import android.os.Bundle;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.base.BaseActivity;

public class ProcontrolActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procontrol);

    }

    @Override
    protected void setupViews() {
        setTitle("\u54c7\u5496\u5496\u4e0a\u4f20\u534f\u8bae");

    }
}
