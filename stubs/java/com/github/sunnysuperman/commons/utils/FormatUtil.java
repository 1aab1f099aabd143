/*
 * Stand-in for sunnysuperman commons' FormatUtil (not served): ISO 8601 dates and lenient string reads.
 * Written from this project's callers.
 */
package com.github.sunnysuperman.commons.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class FormatUtil {

    /** In the JVM's default time zone, e.g. 2024-05-01T10:00:00.000+08:00. */
    public static String formatISO8601Date(Date date) {
        return formatISO8601Date(date, TimeZone.getDefault());
    }

    public static String formatISO8601Date(Date date, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        format.setTimeZone(zone);
        return format.format(date);
    }

    /** Null stays null; anything else is its toString. */
    public static String parseString(Object value) {
        return value == null ? null : value.toString();
    }
}
