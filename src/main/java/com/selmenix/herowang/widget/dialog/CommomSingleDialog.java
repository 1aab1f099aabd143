package com.selmenix.herowang.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selmenix.herowang.R;

/**
 * One-button notice: a title, a message and a confirm button. The button reports true to the
 * listener when there is one (the listener closes the dialog); with none it closes the dialog.
 */
public class CommomSingleDialog extends Dialog {

    private String mContent;
    private String mTitle;
    private String mPositiveName;
    private CommomDialog.OnCloseListener mListener;

    public CommomSingleDialog(Context context, int themeResId, String content,
            CommomDialog.OnCloseListener listener) {
        super(context, themeResId);
        mContent = content;
        mListener = listener;
    }

    /**
     * An empty or null title hides the title line.
     */
    public CommomSingleDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Text of the button; null or empty keeps the default.
     */
    public CommomSingleDialog setPositiveButton(String name) {
        mPositiveName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom_single);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        getWindow().setAttributes(params);

        TextView titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        TextView contentTv = (TextView) findViewById(R.id.dialog_content_tv);
        Button positiveBtn = (Button) findViewById(R.id.dialog_positive_btn);
        if (TextUtils.isEmpty(mTitle)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(mTitle);
        }
        contentTv.setText(mContent);
        if (!TextUtils.isEmpty(mPositiveName)) {
            positiveBtn.setText(mPositiveName);
        }
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(CommomSingleDialog.this, true);
                } else {
                    dismiss();
                }
            }
        });
    }
}
