/*
 * Builds a single-input dialog whose title, hint, button text, length limit and counter all come
 * from the InputDialogBean passed to setData; a default bean is used when none is set. The bean
 * and the listener are read when initView runs, so both setters belong before show(). On confirm
 * the text is trimmed; if it is empty, the hint is shown as a toast and the dialog stays open.
 */
package com.selmenix.herowang.widget.dialog;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.InputDialogBean;
import com.selmenix.herowang.utils.CommonToast;

/**
 * Dialog fragment that asks for one line of text (e.g. the reason for declining a promoter
 * application) as set by an InputDialogBean: title, hint, confirm text, maximum length and whether
 * to show an "n/max" count. Non-empty text goes to IOnSelect; closing is left to the listener.
 */
public class PromotionDeclineDialog extends AbsDialogFragment {

    private InputDialogBean mData;
    private IOnSelect mListener;

    public static PromotionDeclineDialog instance() {
        return new PromotionDeclineDialog();
    }

    public void setData(InputDialogBean data) {
        mData = data;
    }

    public void setIOnSelect(IOnSelect listener) {
        mListener = listener;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflateOnClearWindow(inflater, R.layout.dialog_promotion_decline);
        initBodyView(v);
        return v;
    }

    private void initBodyView(View v) {
        TextView titleTv = (TextView) v.findViewById(R.id.decline_title_tv);
        final EditText inputEt = (EditText) v.findViewById(R.id.decline_input_et);
        final TextView countTv = (TextView) v.findViewById(R.id.decline_count_tv);
        Button cancelBtn = (Button) v.findViewById(R.id.decline_cancel_btn);
        Button confirmBtn = (Button) v.findViewById(R.id.decline_confirm_btn);

        // Kept final so the click and text listeners below can read it; a null mData gives a fresh
        // InputDialogBean.
        final InputDialogBean data = mData != null ? mData : new InputDialogBean();
        titleTv.setText(data.getTitle());
        inputEt.setHint(data.getInputHint());
        // An empty confirm name keeps the button text from the layout.
        if (!TextUtils.isEmpty(data.getComfirmName())) {
            confirmBtn.setText(data.getComfirmName());
        }
        final int max = data.getInputNum();
        // A zero or negative maximum sets no length filter. setFilters replaces any filters the
        // layout declared.
        if (max > 0) {
            inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        }
        // The counter needs both the flag and a positive maximum, since it shows n/max; otherwise
        // it keeps its layout visibility.
        if (data.isShowCount() && max > 0) {
            countTv.setVisibility(View.VISIBLE);
            countTv.setText(getString(R.string.dialog_decline_count, 0, max));
            inputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Counts the raw length with spaces included; e.g. typing "ab " with max 50
                    // formats 3 and 50, though confirm later trims the text to "ab".
                    countTv.setText(getString(R.string.dialog_decline_count, s.length(), max));
                }
            });
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty.
                String text = inputEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    // The hint says what is expected, so it doubles as the empty-input message.
                    if (!TextUtils.isEmpty(data.getInputHint())) {
                        // With no hint, empty input does nothing at all.
                        CommonToast.showToast(data.getInputHint());
                    }
                } else if (mListener != null) {
                    // The dialog is not dismissed here; the listener decides whether to close it.
                    mListener.declineListener(text);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void placeWindow(Window window, int screenWidth) {
        window.setGravity(Gravity.CENTER);
        // Five sixths of the screen width.
        int w = (int) (screenWidth / 1.2);
        // e.g. 1080 px gives 900 px; the height wraps the content.
        window.setLayout(w, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Receives the confirmed text, never empty.
     */
    public interface IOnSelect {
        void declineListener(String reason);
    }
}
