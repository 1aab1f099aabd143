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
 * Confirm dialog: a title, a message and cancel / confirm buttons. Cancel reports false and closes
 * the dialog; confirm reports true and leaves closing to the listener.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private String mContent;
    private String mTitle;
    private String mPositiveName;
    private String mNegativeName;
    private OnCloseListener mListener;
    private final int mLayoutId;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        this(context, themeResId, R.layout.dialog_commom, content, listener);
    }

    /**
     * For a subclass with its own layout: the same view ids, where the cancel button
     * (dialog_negative_btn) may be left out.
     */
    protected CommomDialog(Context context, int themeResId, int layoutId, String content,
            OnCloseListener listener) {
        super(context, themeResId);
        mLayoutId = layoutId;
        mContent = content;
        mListener = listener;
    }

    /**
     * An empty or null title hides the title line.
     */
    public CommomDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Text of the confirm button; null or empty keeps the default.
     */
    public CommomDialog setPositiveButton(String name) {
        mPositiveName = name;
        return this;
    }

    /**
     * Text of the cancel button; null or empty keeps the default.
     */
    public CommomDialog setNegativeButton(String name) {
        mNegativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        // The card takes 4/5 of the screen width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        getWindow().setAttributes(params);

        TextView titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        TextView contentTv = (TextView) findViewById(R.id.dialog_content_tv);
        Button positiveBtn = (Button) findViewById(R.id.dialog_positive_btn);
        Button negativeBtn = (Button) findViewById(R.id.dialog_negative_btn);

        if (TextUtils.isEmpty(mTitle)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(mTitle);
        }
        contentTv.setText(mContent);
        if (!TextUtils.isEmpty(mPositiveName)) {
            positiveBtn.setText(mPositiveName);
        }
        positiveBtn.setOnClickListener(this);
        if (negativeBtn != null) {
            if (!TextUtils.isEmpty(mNegativeName)) {
                negativeBtn.setText(mNegativeName);
            }
            negativeBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_positive_btn) {
            if (mListener != null) {
                mListener.onClick(this, true);
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.dialog_negative_btn) {
            if (mListener != null) {
                mListener.onClick(this, false);
            }
            dismiss();
        }
    }

    /**
     * Told which button was pressed: confirm is true for the confirm button.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
