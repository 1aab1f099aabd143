package com.selmenix.herowang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root RelativeLayout that tells its listener when the soft keyboard shows or hides. It relies on
 * the window resizing for the keyboard (adjustResize): a drop of more than a quarter of the
 * tallest height seen counts as the keyboard being shown.
 */
public class InputMethodRelativeLayout extends RelativeLayout {
    private OnSizeChangedListener onSizeChangedListener;
    private int maxHeight;
    private boolean keyboardShown;

    public InputMethodRelativeLayout(Context context) {
        super(context);
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.onSizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A width change is a rotation: the tallest height is measured again.
        if (w != oldw) {
            maxHeight = h;
        } else if (h > maxHeight) {
            maxHeight = h;
        }
        int keyboardHeight = maxHeight - h;
        boolean shown = keyboardHeight > maxHeight / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (onSizeChangedListener != null) {
                onSizeChangedListener.onSizeChange(shown, h, shown ? keyboardHeight : 0);
            }
        }
    }

    /**
     * shown: the keyboard is up; listHeight: this layout's new height; inputViewHeight: the
     * keyboard's height, 0 when hidden.
     */
    public interface OnSizeChangedListener {
        void onSizeChange(boolean shown, int listHeight, int inputViewHeight);
    }
}
