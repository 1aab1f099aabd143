/*
 * Converts between numeric jump types, action strings and display descriptions using four
 * hard-coded lookup tables. getAction and getType convert in opposite directions. getDescrib gives
 * the description for a numeric type, and getDescribStr gives it for an action string. Each getter
 * empties its table and refills it before the lookup, so the tables are rebuilt on every call.
 */
package com.selmenix.herowang.local_map;

import java.util.HashMap;
import java.util.Map;

public class BannerActConvert {

    private static final Map<Integer, String> actMap = new HashMap<>();
    private static final Map<String, Integer> typeMap = new HashMap<>();
    private static final Map<Integer, String> dcribMap = new HashMap<>();
    private static final Map<String, String> dcribStrMap = new HashMap<>();


    public static String getAction(int type) {
        // Because the map is cleared first, the size test always passes and initActMap runs on
        // every call. An unknown type returns null.
        actMap.clear();
        if (actMap.size() == 0)
            initActMap();
        return actMap.get(type);
    }

    public static int getType(String action) {
        typeMap.clear();
        if (typeMap.size() == 0)
            initTypeMap();
        // The map holds Integer values, so an action that is not in the table, for example "foo",
        // gives null. Unboxing that null to int throws NullPointerException.
        return typeMap.get(action);
    }

    public static String getDescrib(int type) {
        dcribMap.clear();
        if (dcribMap.size() == 0)
            initDcribMap();
        return dcribMap.get(type);
    }

    public static String getDescribStr(String action) {
        dcribStrMap.clear();
        if (dcribStrMap.size() == 0)
            initDcribStrMap();
        // Unknown actions return null here; the value is a String, so nothing is unboxed.
        return dcribStrMap.get(action);
    }

    private static void initDcribStrMap() {
        dcribStrMap.put("none", "不跳转");
        dcribStrMap.put("audio", "音频课程");
        dcribStrMap.put("video", "视频课程");
        dcribStrMap.put("article", "图文课程");
        dcribStrMap.put("alive", "语音课程");
        dcribStrMap.put("vlive", "视频直播");
        dcribStrMap.put("bundle", "专栏");
        dcribStrMap.put("community", "社群");
        dcribStrMap.put("link", "跳转链接");
        // Putting "none" a second time overwrites the earlier entry with the same value, so the
        // table ends with nine keys.
        dcribStrMap.put("none", "不跳转");
    }

    private static void initActMap() {
        actMap.put(0, "none");
        actMap.put(1, "audio");
        actMap.put(2, "video");
        actMap.put(3, "article");
        actMap.put(5, "alive");
        actMap.put(6, "vlive");
        actMap.put(21, "bundle");
        actMap.put(22, "community");
        actMap.put(99, "link");
        // Both 0 and 100 map to "none", while typeMap sends "none" back to 0. So
        // getType(getAction(100)) returns 0, not 100.
        actMap.put(100, "none");

    }

    private static void initTypeMap() {
        typeMap.put("none", 0);
        typeMap.put("audio", 1);
        typeMap.put("video", 2);
        typeMap.put("article", 3);
        typeMap.put("alive", 5);
        typeMap.put("vlive", 6);
        typeMap.put("bundle", 21);
        typeMap.put("community", 22);
        typeMap.put("link", 99);
        typeMap.put("none", 0);
    }

    private static void initDcribMap() {
        dcribMap.put(0, "不跳转");
        dcribMap.put(1, "音频课程");
        dcribMap.put(2, "视频课程");
        dcribMap.put(3, "图文课程");
        dcribMap.put(5, "语音课程");
        dcribMap.put(6, "视频直播");
        dcribMap.put(21, "专栏");
        dcribMap.put(22, "社群");
        dcribMap.put(99, "跳转链接");
        dcribMap.put(100, "不跳转");
    }
}
