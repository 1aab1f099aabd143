package com.selmenix.herowang.widget;

import android.content.Context;
import android.widget.Button;

/**
 * A button that carries the camera filter rule it applies when tapped.
 */
public class MyButtons extends Button {
    /** Filter rule string for the camera; empty means no filter. */
    public String filterConfig;

    public MyButtons(Context context, String filterConfig) {
        super(context);
        this.filterConfig = filterConfig;
    }
}
