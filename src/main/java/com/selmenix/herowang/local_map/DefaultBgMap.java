/*
 * Maps a numeric content type to default drawable resource ids from the app's R class: a
 * background image, an icon and an empty-state image. Each getter clears its table and refills it
 * before the lookup, so the tables are rebuilt on every call. A key with no entry makes the
 * int-returning getters throw instead of falling back to a default.
 */
package com.selmenix.herowang.local_map;

import com.selmenix.herowang.R;

import java.util.HashMap;
import java.util.Map;

public class DefaultBgMap {
    private static final Map<Integer, Integer> defaultBgMap = new HashMap<>();
    private static final Map<Integer, Integer> defaultIconMap = new HashMap<>();
    private static final Map<Integer, Integer> defaultNoMap = new HashMap<>();


    public static int getBgMap(int id) {
        defaultBgMap.clear();
        if (defaultBgMap.size() == 0) {
            initBgMap();
        }
        // The return type is int, so a missing key gives a null Integer, and unboxing it throws
        // NullPointerException; for example, getBgMap(7) fails this way.
        return defaultBgMap.get(id);
    }

    public static int getIconMap(int id) {
        defaultIconMap.clear();
        if (defaultIconMap.size() == 0) {
            initIconMap();
        }
        return defaultIconMap.get(id);
    }

    public static int getNoMap(int id) {
        defaultNoMap.clear();
        if (defaultNoMap.size() == 0) {
            initNoMap();
        }
        return defaultNoMap.get(id);
    }


    /**
     * Unlike the background table, this has no entry for 0, so getNoMap(0) throws the same
     * unboxing exception, and so does getIconMap(0).
     */
    private static void initNoMap() {
        defaultNoMap.put(1, R.mipmap.no_course);
        defaultNoMap.put(2, R.mipmap.no_course);
        defaultNoMap.put(3, R.mipmap.no_course);
        defaultNoMap.put(4, R.mipmap.no_live);
        defaultNoMap.put(5, R.mipmap.no_live);
        defaultNoMap.put(6, R.mipmap.no_live);
        defaultNoMap.put(21, R.mipmap.no_course);
        defaultNoMap.put(23, R.mipmap.no_product);
    }

    private static void initBgMap() {
        defaultBgMap.put(0, R.mipmap.default_audio);
        defaultBgMap.put(1, R.mipmap.default_audio);
        defaultBgMap.put(2, R.mipmap.deault_vedio);
        defaultBgMap.put(3, R.mipmap.default_pw);
        defaultBgMap.put(4, R.mipmap.default_live);
        // Keys 4, 5, 6 and 23 all resolve to the same drawable in this table.
        defaultBgMap.put(5, R.mipmap.default_live);
        defaultBgMap.put(6, R.mipmap.default_live);
        defaultBgMap.put(21, R.mipmap.special1_bg);
        defaultBgMap.put(23, R.mipmap.default_live);
    }

    private static void initIconMap() {
        // Only keys 1 and 3 differ from the shared play icon that every other listed type uses.
        defaultIconMap.put(1, R.mipmap.listen_icon);
        defaultIconMap.put(2, R.mipmap.play_lb_icon);
        defaultIconMap.put(3, R.mipmap.book);
        defaultIconMap.put(4, R.mipmap.play_lb_icon);
        defaultIconMap.put(5, R.mipmap.play_lb_icon);
        defaultIconMap.put(6, R.mipmap.play_lb_icon);
        defaultIconMap.put(21, R.mipmap.play_lb_icon);
        defaultIconMap.put(23, R.mipmap.play_lb_icon);
    }

}
