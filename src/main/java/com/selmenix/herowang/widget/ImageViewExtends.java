/*
 * Dims the view to half opacity while it is pressed and shows it at full opacity otherwise.
 */
package com.selmenix.herowang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView used as an icon button: it dims while pressed.
 */
public class ImageViewExtends extends ImageView {
    private static final float PRESSED_ALPHA = 0.5f;

    public ImageViewExtends(Context context) {
        super(context);
    }

    public ImageViewExtends(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewExtends(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every drawable state change, so the alpha follows each press and release and
        // returns to 1 whenever the view is not pressed.
        setAlpha(isPressed() ? PRESSED_ALPHA : 1f);
    }
}
