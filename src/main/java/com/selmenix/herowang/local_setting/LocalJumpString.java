/*
 * Holds the keys that screens use to hand data to each other: two int codes and several string
 * keys for extras.
 */
package com.selmenix.herowang.local_setting;

public class LocalJumpString {
    /**
     * The two int keys, 10069 and 10020, differ from each other, so a result handler can tell them
     * apart.
     */
    public static final int KEY_EDITURL=10069;
    public static final int KEY_AUDIOEDIT=10020;
    public static final String KEY_SELECT_VEDIO="keySelectVedio";
    public static final String KEY_DURATION="keyDuration";
    public static final String KEY_SIZE="keySize";
    public static final String ARTICLETITLE="articleTitle";
    public static final String ARTICLENOPIC="articleNoPic";
    public static final String ARTICLECONTENT="articleContent";
    public static final String ARTICLEFREECONTENT="articleFreeContent";





}
