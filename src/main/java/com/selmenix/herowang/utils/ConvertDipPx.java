package com.selmenix.herowang.utils;

import android.content.Context;

/**
 * Converts between dip and pixels and reads the window width.
 */
public class ConvertDipPx {

    /**
     * Pixels for dipValue, rounded (100 dip at density 3 gives 300).
     */
    public static int dip2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * Dip for pxValue, rounded (48 px at density 3 gives 16).
     */
    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * Width of the display in pixels.
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
