package com.selmenix.herowang.widget.show_tips;

import android.app.Activity;
import android.view.View;

/**
 * Sets up one guide step (ShowTipsView) that circles a target view and explains it.
 */
public class ShowTipsBuilder {
    private final ShowTipsView showTipsView;

    public ShowTipsBuilder(Activity activity) {
        showTipsView = new ShowTipsView(activity);
    }

    public ShowTipsBuilder setTarget(View target) {
        showTipsView.setTarget(target);
        return this;
    }

    public ShowTipsBuilder setTitle(String title) {
        showTipsView.setTitle(title);
        return this;
    }

    /**
     * Background picture of the description bubble.
     */
    public ShowTipsBuilder setDesBk(int resId) {
        showTipsView.setDesBk(resId);
        return this;
    }

    public ShowTipsBuilder setDescription(String description) {
        showTipsView.setDescription(description);
        return this;
    }

    /**
     * Milliseconds between show() and the guide appearing.
     */
    public ShowTipsBuilder setDelay(int delay) {
        showTipsView.setDelay(delay);
        return this;
    }

    /**
     * Left edge of the description bubble, in pixels from the screen's left.
     */
    public ShowTipsBuilder setPosition(int position) {
        showTipsView.setPosition(position);
        return this;
    }

    public ShowTipsBuilder setCircleColor(int color) {
        showTipsView.setCircleColor(color);
        return this;
    }

    /**
     * Alpha (0-255) of the dark cover around the circle.
     */
    public ShowTipsBuilder setBackgroundAlpha(int alpha) {
        showTipsView.setBackgroundAlpha(alpha);
        return this;
    }

    public ShowTipsBuilder setCloseButtonColor(int color) {
        showTipsView.setCloseButtonColor(color);
        return this;
    }

    public ShowTipsBuilder setCloseButtonTextColor(int color) {
        showTipsView.setCloseButtonTextColor(color);
        return this;
    }

    public ShowTipsView build() {
        return showTipsView;
    }
}
