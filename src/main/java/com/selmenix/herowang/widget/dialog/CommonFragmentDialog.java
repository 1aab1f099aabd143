/*
 * Builds a centred confirm dialog from a title and message stored in the fragment arguments, while
 * the click listener is kept in a plain field. Create it with newInstance, because initView reads
 * both strings back from getArguments(). Each button dismisses the dialog first and then calls the
 * matching listener method if a listener was given.
 */
package com.selmenix.herowang.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selmenix.herowang.R;

/**
 * Confirm dialog of the live room: a title, an optional message, cancel and confirm. Either button
 * closes it and reports to the OnClickBottomListener.
 */
public class CommonFragmentDialog extends AbsDialogFragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and initView, which reads them.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";

    private OnClickBottomListener listener;

    public static CommonFragmentDialog newInstance(String title, String message, OnClickBottomListener listener) {
        CommonFragmentDialog dialog = new CommonFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_MESSAGE, message);
        dialog.setArguments(bundle);
        // The listener is not put in the bundle; it exists only on this instance.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflateOnClearWindow(inflater, R.layout.liveroom_dialog_common);
        TextView titleTv = (TextView) v.findViewById(R.id.liveroom_dialog_title);
        TextView messageTv = (TextView) v.findViewById(R.id.liveroom_dialog_message);
        titleTv.setText(getArguments().getString(KEY_TITLE));
        String message = getArguments().getString(KEY_MESSAGE);
        messageTv.setText(message);
        // A null or empty message hides the message line, leaving only the title and the buttons.
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.liveroom_dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes before the callback, so the dialog still closes when the
                // listener is null.
                dismiss();
                if (listener != null) {
                    listener.onNegtiveClick();
                }
            }
        });
        v.findViewById(R.id.liveroom_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        return v;
    }

    @Override
    protected void placeWindow(Window window, int screenWidth) {
        window.setGravity(Gravity.CENTER);
        // 80% of the screen width, e.g. 1080 px gives 864 px; the height follows the content.
        window.setLayout((int) (screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
