package com.selmenix.herowang.utils;

import android.content.Context;

/**
 * Height of the system status bar.
 */
public class StatusBarHeightUtil {

    /** In pixels, from the platform's status_bar_height dimension; 25 dp when the platform has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return Math.round(25 * context.getResources().getDisplayMetrics().density);
    }
}
