/*
 * Stand-in for sunnysuperman commons' DateUtil (not served): a fixed-offset time zone.
 * Written from this project's callers.
 */
package com.github.sunnysuperman.commons.utils;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateUtil {

    /** UTC plus the given hours, e.g. 8.0F gives GMT+08:00. */
    public static TimeZone getTimezone(float hours) {
        int offset = Math.round(hours * 3600000F);
        int minutes = Math.abs(offset) / 60000;
        String id = String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", minutes / 60, minutes % 60);
        return new SimpleTimeZone(offset, id);
    }
}
