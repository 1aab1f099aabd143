package com.selmenix.herowang.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the sheet dialogs: no title bar, a full-width panel at the bottom of the screen (a
 * subclass may place it otherwise in its own onStart); the subclass builds its content in initView.
 */
public abstract class AbsDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here, so initView may use getDialog().getWindow().
        return initView(inflater);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        placeWindow(getDialog().getWindow(), dm.widthPixels);
    }

    /**
     * Sets the window's gravity and size from onStart: by default full width at the bottom, as high
     * as its content. A subclass may override it to place the dialog otherwise.
     */
    protected void placeWindow(Window window, int screenWidth) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Inflates layoutId for initView over a transparent window, for layouts that draw their own
     * card. A dialog fragment is shown without a container, so there is no parent to inflate into.
     */
    protected View inflateOnClearWindow(LayoutInflater inflater, int layoutId) {
        View v = inflater.inflate(layoutId, null, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return v;
    }

    /**
     * Inflates and wires the dialog content.
     */
    protected abstract View initView(LayoutInflater inflater);
}
