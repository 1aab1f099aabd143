package com.selmenix.herowang.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Facts about the device's display.
 */
public class DeviceInfoUtils {

    /**
     * Height in pixels of the screen area apps may use (status bar included, navigation bar not),
     * e.g. 1920 on a 1080x1920 phone with hardware keys.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
