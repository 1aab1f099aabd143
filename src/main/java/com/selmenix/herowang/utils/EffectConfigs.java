package com.selmenix.herowang.utils;

/**
 * Filter rule strings for the recording camera (GPUImage-plus rule syntax: "@method args ...";
 * an empty string means no filter).
 */
public class EffectConfigs {

    /**
     * Effects the recorder applies by index. Index 9 dims and greys the preview while the 3-2-1
     * countdown numbers are shown over it.
     */
    public static final String[] effectConfigs = {
            "",
            "@adjust brightness 0.15",
            "@adjust contrast 1.3",
            "@adjust saturation 1.4",
            "@adjust saturation 0",
            "@adjust hsl 0.02 -0.31 -0.17",
            "@curve RGB(0, 0)(100, 130)(255, 255)",
            "@curve R(0, 0)(128, 150)(255, 255) B(0, 0)(128, 110)(255, 255)",
            "@adjust exposure 0.4",
            "@adjust brightness -0.35 @adjust saturation 0.3"
    };

    /** Filters offered in the filter list; effectNames[i] is the label of effectNameConfigs[i]. */
    public static final String[] effectNameConfigs = {
            "",
            "@curve RGB(0, 0)(90, 120)(255, 255) @adjust saturation 1.1",
            "@curve R(0, 0)(128, 150)(255, 255) B(0, 0)(128, 110)(255, 255)",
            "@curve B(0, 0)(128, 150)(255, 255) R(0, 0)(128, 112)(255, 255)",
            "@adjust saturation 0 @adjust contrast 1.2",
            "@adjust hsl 0.02 -0.31 -0.17",
            "@adjust saturation 1.5 @adjust contrast 1.1",
            "@curve RGB(0, 20)(128, 140)(255, 235) @adjust saturation 0.8"
    };

    public static final String[] effectNames = {
            "原图",
            "清新",
            "暖阳",
            "冷调",
            "黑白",
            "复古",
            "鲜艳",
            "柔光"
    };

    /** Beauty levels: 0 is off, then smoothing gets stronger level by level. */
    public static final String[] beautyDegreeConfigs = {
            "",
            "@beautify bilateral 20 4 1",
            "@beautify bilateral 40 4 1",
            "@beautify bilateral 60 4 2",
            "@beautify bilateral 80 4 2",
            "@beautify bilateral 100 4 2"
    };
}
