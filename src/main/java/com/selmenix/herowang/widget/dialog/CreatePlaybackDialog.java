package com.selmenix.herowang.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmenix.herowang.R;

/**
 * Tells that the live session's playback is not ready yet; its button closes it and reports to the
 * OnPlaybackClickListener.
 */
public class CreatePlaybackDialog extends DialogFragment {

    private OnPlaybackClickListener listener;

    public static CreatePlaybackDialog instance() {
        return new CreatePlaybackDialog();
    }

    public void setListener(OnPlaybackClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.liveroom_dialog_playback, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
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
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnPlaybackClickListener {
        void onClick();
    }
}
