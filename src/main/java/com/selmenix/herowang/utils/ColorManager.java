package com.selmenix.herowang.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.selmenix.herowang.R;
import com.smart.colorview.normal.model.CircleColorModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour circles of the pickers: text colours (values/utils.xml utils_circle_colors, 38) and
 * navigation icon backgrounds (utils_icon_colors).
 */
public class ColorManager {

    /**
     * The text colours as unselected models. step takes every step-th colour (1 = all),
     * withTransparent puts a fully transparent colour first, alphaPercent (0-100) is the opacity
     * given to every colour (100 = as defined).
     */
    public static List<CircleColorModel> getCircleColorList(Context context, int step, boolean withTransparent, int alphaPercent) {
        return buildList(context, R.array.utils_circle_colors, step, withTransparent, alphaPercent);
    }

    /**
     * The icon background colours, with the same arguments as getCircleColorList.
     */
    public static List<CircleColorModel> getIconColor(Context context, int step, boolean withTransparent, int alphaPercent) {
        return buildList(context, R.array.utils_icon_colors, step, withTransparent, alphaPercent);
    }

    private static List<CircleColorModel> buildList(Context context, int arrayId, int step, boolean withTransparent, int alphaPercent) {
        List<CircleColorModel> list = new ArrayList<>();
        if (withTransparent) {
            list.add(newModel(Color.TRANSPARENT));
        }
        int alpha = Math.round(255 * Math.max(0, Math.min(100, alphaPercent)) / 100f);
        TypedArray colors = context.getResources().obtainTypedArray(arrayId);
        try {
            for (int i = 0; i < colors.length(); i += Math.max(1, step)) {
                int color = colors.getColor(i, Color.BLACK);
                list.add(newModel(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))));
            }
        } finally {
            colors.recycle();
        }
        return list;
    }

    private static CircleColorModel newModel(int color) {
        CircleColorModel model = new CircleColorModel();
        model.setCircleColor(color);
        return model;
    }
}
