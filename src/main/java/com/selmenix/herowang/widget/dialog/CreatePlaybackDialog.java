/*
 * Shows a centred one-button notice built from a fixed layout; its only state is an optional
 * listener set after instance(). Pressing the button dismisses the dialog and then calls onClick
 * if a listener is set, so with none it only closes.
 */
package com.selmenix.herowang.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selmenix.herowang.R;

/**
 * Tells that the live session's playback is not ready yet; its button closes it and reports to the
 * OnPlaybackClickListener.
 */
public class CreatePlaybackDialog extends AbsDialogFragment {

    private OnPlaybackClickListener listener;

    public static CreatePlaybackDialog instance() {
        return new CreatePlaybackDialog();
    }

    /**
     * The listener is read at click time, so it may be set before or after the dialog shows.
     */
    public void setListener(OnPlaybackClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflateOnClearWindow(inflater, R.layout.liveroom_dialog_playback);
        v.findViewById(R.id.liveroom_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        return v;
    }

    @Override
    protected void placeWindow(Window window, int screenWidth) {
        window.setGravity(Gravity.CENTER);
        // 80% of the screen width, e.g. 720 px gives 576 px; the height wraps the content.
        window.setLayout((int) (screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnPlaybackClickListener {
        void onClick();
    }
}
