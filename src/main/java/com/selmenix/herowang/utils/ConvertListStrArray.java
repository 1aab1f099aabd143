package com.selmenix.herowang.utils;

import java.util.List;

/**
 * Turns a list into the title array of a tab bar or pop-up list.
 */
public class ConvertListStrArray {

    /**
     * One title per element in list order, each from String.valueOf; an empty array for null.
     */
    public static <T> String[] getArrayTitle(List<T> list) {
        if (list == null) {
            return new String[0];
        }
        String[] titles = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            titles[i] = String.valueOf(list.get(i));
        }
        return titles;
    }
}
