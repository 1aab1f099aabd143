package com.selmenix.herowang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root RelativeLayout that reports the soft keyboard popping up, changing height and closing,
 * judged from its own height changes (the window must resize for the keyboard). A drop of more
 * than a quarter of the tallest height seen counts as the keyboard.
 */
public class ResizeLayout extends RelativeLayout {
    private OnResizeListener mListener;
    private int mMaxHeight;
    private int mKeyboardHeight;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A width change is a rotation: the tallest height is measured again.
        if (w != oldw) {
            mMaxHeight = h;
        } else if (h > mMaxHeight) {
            mMaxHeight = h;
        }
        int keyboardHeight = mMaxHeight - h;
        if (keyboardHeight <= mMaxHeight / 4) {
            keyboardHeight = 0;
        }
        int oldKeyboardHeight = mKeyboardHeight;
        mKeyboardHeight = keyboardHeight;
        if (mListener == null || keyboardHeight == oldKeyboardHeight) {
            return;
        }
        if (oldKeyboardHeight == 0) {
            mListener.OnSoftPop(keyboardHeight);
        } else if (keyboardHeight == 0) {
            mListener.OnSoftClose(oldKeyboardHeight);
        } else {
            mListener.OnSoftChanegHeight(keyboardHeight);
        }
    }

    public interface OnResizeListener {
        /** The keyboard came up; height in px. */
        void OnSoftPop(int height);

        /** The keyboard went away; height it had, in px. */
        void OnSoftClose(int height);

        /** The open keyboard changed height; new height in px. */
        void OnSoftChanegHeight(int height);
    }
}
