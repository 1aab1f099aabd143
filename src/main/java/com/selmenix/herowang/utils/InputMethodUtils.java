package com.selmenix.herowang.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers for screens: open/close events, closing it by touching elsewhere, and
 * toggling it for an input view.
 */
public class InputMethodUtils {

    /**
     * Told each time the soft keyboard of the watched screen opens or closes.
     */
    public interface OnKeyboardEventListener {
        void onSoftKeyboardOpened();

        void onSoftKeyboardClosed();
    }

    /**
     * Watches the activity's window for the soft keyboard (see
     * CommonUtils.observeSoftKeyboard) and reports each change to listener.
     */
    public static void detectKeyboard(Activity activity, final OnKeyboardEventListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        CommonUtils.observeSoftKeyboard(activity, new CommonUtils.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                if (visible) {
                    listener.onSoftKeyboardOpened();
                } else {
                    listener.onSoftKeyboardClosed();
                }
            }
        });
    }

    /**
     * Same for the activity the fragment is attached to; it may be called from onCreate, before
     * the fragment has a view.
     */
    public static void detectKeyboard(Fragment fragment, OnKeyboardEventListener listener) {
        detectKeyboard(fragment.getActivity(), listener);
    }

    /**
     * A touch that no view of the fragment's activity takes (empty space, not an input or a
     * button) closes the soft keyboard and takes the focus from the input.
     */
    public static void enableCloseKeyboardOnTouchOutside(Fragment fragment) {
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View focus = activity.getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    if (focus != null) {
                        focus.clearFocus();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Gives view the focus and shows the soft keyboard, or hides it when it is showing. A null
     * view does nothing.
     */
    public static void toggleSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
