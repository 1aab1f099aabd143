package com.selmenix.herowang.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.selmenix.herowang.R;

/**
 * Small "loading" box shown while a request runs. Back closes it; a touch outside does not.
 */
public class SelfLoadingDialog extends Dialog {

    private ProgressBar mProgressBar;

    public SelfLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_self_loading);
        setCanceledOnTouchOutside(false);
        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
    }

    public void setIndeterminate(boolean indeterminate) {
        mProgressBar.setIndeterminate(indeterminate);
    }
}
