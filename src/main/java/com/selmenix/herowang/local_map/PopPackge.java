/*
 * Groups, by a numeric pop-up kind, a list taken from PopSkipClass and a drawable table taken from
 * PopData. Each is filled on its first use and kept afterwards. The two tables share keys 0, 1, 2
 * and 5, so a caller can fetch both with one key.
 */
package com.selmenix.herowang.local_map;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopPackge {
    private static final Map<Integer, List> classMap = new HashMap<>();
    private static final Map<Integer, Map> DrawableMap = new HashMap<>();

    public static List getClassMap(int key) {
        if (classMap.size() == 0) {
            initClassMap();
        }
        return classMap.get(key);
    }

    public static Map getDrawableMap(int key) {
        if (DrawableMap.size() == 0) {
            initDrawableMap();
        }
        return DrawableMap.get(key);
    }

    private static void initClassMap() {
        classMap.put(0, PopSkipClass.getOneKeyMakeClass());
        classMap.put(1, PopSkipClass.getBundleClass());
        classMap.put(2, PopSkipClass.getCommunityMakeClass());
        // Key 3 reuses the getOneKeyMakeClass list but has no drawable entry, so getDrawableMap(3)
        // returns null; key 4 is missing from both tables.
        classMap.put(3, PopSkipClass.getOneKeyMakeClass());
        classMap.put(5, PopSkipClass.getProductClass());
    }

    private static void initDrawableMap() {

        // Stores the live maps returned by PopData, so a change made through either class shows up
        // in the other.
        DrawableMap.put(0, PopData.getOnekeyMakeMap());
        DrawableMap.put(1, PopData.getBundleMap());
        DrawableMap.put(2, PopData.getCommunityManageMap());
        DrawableMap.put(5, PopData.getProductMap());
    }
}
