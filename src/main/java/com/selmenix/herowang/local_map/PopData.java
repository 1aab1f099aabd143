/*
 * Holds six drawable tables for pop-up menus, each mapping a menu position to a drawable resource
 * id, and hands them out as whole maps. Each getter fills its table on the first call that finds
 * it empty and returns the table object itself. So PopPackge and any other caller share the same
 * map and can change it. The one-key-make tables come as a normal set and a gray set for the same
 * four positions.
 */
package com.selmenix.herowang.local_map;

import com.selmenix.herowang.R;

import java.util.HashMap;
import java.util.Map;

public class PopData {
    private static final Map<Integer, Integer> oneKeyMakeMap = new HashMap<>();
    private static final Map<Integer, Integer> bundleMap = new HashMap<>();
    private static final Map<Integer, Integer> communityManageMap = new HashMap<>();
    private static final Map<Integer, Integer> ProductMap = new HashMap<>();
    private static final Map<Integer, Integer> BannerMap = new HashMap<>();
    private static final Map<Integer, Integer> noOneKeyMakeMap = new HashMap<>();

    public static HashMap getOnekeyMakeMap() {
        if (oneKeyMakeMap.size() == 0) {
            // If a caller empties a returned map, the next call sees size 0 and refills it with
            // the original entries.
            initOneKeyMakeMap();
        }
        // The cast succeeds because every field was created as a HashMap. The raw return type
        // leaves the key and value types unchecked for callers.
        return (HashMap) oneKeyMakeMap;
    }

    public static HashMap getnoOneKeyMakeMap() {
        if (noOneKeyMakeMap.size() == 0) {
            initnoOneKeyMakeMap();
        }
        return (HashMap) noOneKeyMakeMap;
    }


    public static HashMap getBundleMap() {
        if (bundleMap.size() == 0) {
            initBundleMap();
        }
        return (HashMap) bundleMap;
    }

    public static HashMap getCommunityManageMap() {
        if (communityManageMap.size() == 0) {
            // The community table is filled by initSingleManageMap, which writes into
            // communityManageMap.
            initSingleManageMap();
        }
        return (HashMap) communityManageMap;
    }

    public static HashMap getProductMap() {
        if (ProductMap.size() == 0) {
            initProductMap();
        }
        return (HashMap) ProductMap;
    }

    public static HashMap getBannerMap() {
        if (BannerMap.size() == 0) {
            initBannerMap();
        }
        return (HashMap) BannerMap;
    }

    private static void initOneKeyMakeMap() {
        oneKeyMakeMap.put(0, R.mipmap.pic_icon);
        oneKeyMakeMap.put(1, R.mipmap.voice_icon);
        oneKeyMakeMap.put(2, R.mipmap.video_icon);
        oneKeyMakeMap.put(3, R.mipmap.live_icon);
    }

    private static void initBundleMap() {
        bundleMap.put(0, R.mipmap.new_sc);
        bundleMap.put(1, R.mipmap.create_sc);
    }

    private static void initSingleManageMap() {
        // Holds the same drawables as the bundle table but in a separate map object, so a change
        // to one does not reach the other.
        communityManageMap.put(0, R.mipmap.new_sc);
        communityManageMap.put(1, R.mipmap.create_sc);
    }

    private static void initProductMap() {
        ProductMap.put(0, R.mipmap.create_product);
        ProductMap.put(1, R.mipmap.create_sc);
    }

    private static void initBannerMap() {
        BannerMap.put(0, R.mipmap.create_pw);
        BannerMap.put(1, R.mipmap.create_audio);
        BannerMap.put(2, R.mipmap.create_vedio);
        BannerMap.put(3, R.mipmap.create_live);
    }


    private static void initnoOneKeyMakeMap() {
        // Uses the same keys as the normal set with gray variants, so a caller can switch tables
        // to show the disabled look for the same positions.
        noOneKeyMakeMap.put(0, R.mipmap.pic_icon_gray);
        noOneKeyMakeMap.put(1, R.mipmap.voice_icon_gray);
        noOneKeyMakeMap.put(2, R.mipmap.video_icon_gray);
        noOneKeyMakeMap.put(3, R.mipmap.live_icon_gray);
    }
}
