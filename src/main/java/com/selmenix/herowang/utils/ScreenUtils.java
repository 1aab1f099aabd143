/*
 * Both methods read the context's current DisplayMetrics on every call; nothing is cached.
 */
package com.selmenix.herowang.utils;

import android.content.Context;

/**
 * Size of the display in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
