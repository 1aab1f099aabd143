/*
 * Stand-in for sunnysuperman commons' ByteUtil (not served): bytes as UTF-8 text.
 * Written from this project's callers.
 */
package com.github.sunnysuperman.commons.utils;

import java.nio.charset.Charset;

public class ByteUtil {

    /** Null gives null. */
    public static String bytes2string(byte[] bytes) {
        return bytes == null ? null : new String(bytes, Charset.forName("UTF-8"));
    }
}
