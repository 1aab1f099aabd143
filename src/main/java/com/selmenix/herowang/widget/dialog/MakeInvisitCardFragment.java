/*
 * Shows a card action sheet as a DialogFragment. onCreateView inflates the layout with a
 * transparent window background and wires four buttons. onStart then pins the window to the bottom
 * and sets its width to the screen's pixel width. Three buttons forward to the IOnClickListener,
 * and the fourth only dismisses.
 */
package com.selmenix.herowang.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.selmenix.herowang.R;

/**
 * Bottom sheet with share and save actions for a card. The action buttons do nothing while no
 * listener is set through setIOnComfirmClickListener, as after the system recreates the fragment.
 */
public class MakeInvisitCardFragment extends DialogFragment {
    /**
     * This is a plain field read at click time, so the listener can be set before or after the
     * view exists.
     */
    private IOnClickListener mListener;

    public static MakeInvisitCardFragment instance() {
        return new MakeInvisitCardFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so this width replaces the MATCH_PARENT set there. On a
        // screen 1080 pixels wide, the window becomes 1080 pixels wide with wrap-content height.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int w = dm.widthPixels;
        getDialog().getWindow().setLayout(w, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getDialog().getWindow();
        // The content frame is only used as the parent for layout parameters. attachToRoot is
        // false because the dialog attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_visitcard_type, (ViewGroup) window.findViewById(android.R.id.content), false);
        // Color 0 is fully transparent, so the default dialog background does not show behind the
        // layout.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initBodyView(v);
        return v;
    }

    private void initBodyView(View v) {
        v.findViewById(R.id.send_friend_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.OnWxFriend();
            }
        });
        v.findViewById(R.id.send_favor_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.OnWxFavor();
            }
        });
        v.findViewById(R.id.save_gallary_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.OnSaveGallary();
            }
        });
        // Cancel closes the sheet without notifying the listener.
        v.findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setIOnComfirmClickListener(IOnClickListener mListener) {
        this.mListener = mListener;
    }

    public interface IOnClickListener {
        void OnWxFriend();

        void OnWxFavor();

        void OnSaveGallary();
    }
}
