package com.selmenix.herowang.audio_helper.util;

import java.util.Locale;

/**
 * Formats a count of seconds as a "mm:ss" clock, e.g. 95 gives "01:35".
 */
public class TimeUtils {

    public static String convertSecondToMinute(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Fractional seconds are cut to whole seconds (3.55 gives "00:03"); null counts as 0.
     */
    public static String convertSecondToMinute(Double seconds) {
        return convertSecondToMinute(seconds == null ? 0 : seconds.intValue());
    }
}
