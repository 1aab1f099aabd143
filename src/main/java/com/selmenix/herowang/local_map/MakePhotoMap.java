/*
 * Supplies selected and unselected icon drawables for two toolbars: one keyed 0 to 4 for text, and
 * one keyed 0 to 3 for pictures. Each map is filled on the first call that finds it empty and is
 * then kept, so later lookups reuse it. Every getter returns int, so a key outside a table's range
 * throws instead of returning a default.
 */
package com.selmenix.herowang.local_map;

import com.selmenix.herowang.R;

import java.util.HashMap;
import java.util.Map;

public class MakePhotoMap {
    private static final Map<Integer, Integer> selectTMap = new HashMap<>();
    private static final Map<Integer, Integer> unSelectTMap = new HashMap<>();
    private static final Map<Integer, Integer> selectPicMap = new HashMap<>();
    private static final Map<Integer, Integer> unSelectPicMap = new HashMap<>();

    public static int getSelectTextIcon(int key) {
        if (selectTMap.size() == 0) {
            initSelectTMap();
        }
        // A missing key gives a null Integer that cannot unbox to int, so getSelectTextIcon(5)
        // throws NullPointerException.
        return selectTMap.get(key);
    }

    public static int getUnSelectTextIcon(int key) {
        if (unSelectTMap.size() == 0) {
            initUnSelectTMap();
        }
        return unSelectTMap.get(key);
    }

    public static int getSelectPicIcon(int key) {
        if (selectPicMap.size() == 0) {
            initSelectPicMap();
        }
        // The picture tables stop at key 3, so getSelectPicIcon(4) throws, whereas
        // getSelectTextIcon(4) returns the delete icon.
        return selectPicMap.get(key);
    }

    public static int getUnSelectPicIcon(int key) {
        if (unSelectPicMap.size() == 0) {
            initUnSelectPicMap();
        }
        return unSelectPicMap.get(key);
    }

    private static void initUnSelectPicMap() {
        unSelectPicMap.put(0, R.mipmap.layer_down_icon_white);
        unSelectPicMap.put(1, R.mipmap.layer_up_icon_white);
        // Keys 2 and 3 use the same drawables in the selected and unselected picture tables, so
        // those two buttons look the same in both states.
        unSelectPicMap.put(2, R.mipmap.reverse_pic);
        unSelectPicMap.put(3, R.mipmap.delete_more_icon);
    }

    private static void initSelectPicMap() {
        selectPicMap.put(0, R.mipmap.layer_down_icon_blue);
        selectPicMap.put(1, R.mipmap.layer_up_icon_blue);
        selectPicMap.put(2, R.mipmap.reverse_pic);
        selectPicMap.put(3, R.mipmap.delete_more_icon);
    }

    private static void initSelectTMap() {
        // For keys 0 to 3 the selected text set uses the blue variants and the unselected set uses
        // the white ones; key 4 is the same in both.
        selectTMap.put(0, R.mipmap.layer_down_icon_blue);
        selectTMap.put(1, R.mipmap.layer_up_icon_blue);
        selectTMap.put(2, R.mipmap.font_adjust_icon_blue);
        selectTMap.put(3, R.mipmap.styel_font_icon_blue);
        selectTMap.put(4, R.mipmap.delete_more_icon);
    }

    private static void initUnSelectTMap() {
        unSelectTMap.put(0, R.mipmap.layer_down_icon_white);
        unSelectTMap.put(1, R.mipmap.layer_up_icon_white);
        unSelectTMap.put(2, R.mipmap.font_adjust_icon_white);
        unSelectTMap.put(3, R.mipmap.styel_font_white);
        unSelectTMap.put(4, R.mipmap.delete_more_icon);
    }
}
