/*
 * Stand-in for pim-java-sdk's PimUtil (not served): UTF-8 conversions and lenient int reads.
 * Written from this project's callers.
 */
package com.github.sunnysuperman.pimsdk.util;

import java.nio.charset.Charset;

public class PimUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] wrapBytes(String s) {
        return s == null ? null : s.getBytes(UTF8);
    }

    public static String wrapString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, UTF8);
    }

    /** A number's int value, a numeric string parsed, else the default. */
    public static int parseIntValue(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
