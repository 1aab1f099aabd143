/*
 * Holds photo-editing data in static fields shared by the whole process: an ordered list of
 * layers, text family entries keyed by type id, one preview object, two coordinates and a name
 * string. clearLayers resets all of these except the two coordinates.
 */
package com.selmenix.herowang.ui.activity.make_photo;

import com.selmenix.herowang.bean.net.LayerBean;
import com.selmenix.herowang.bean.net.PreviewBean;
import com.selmenix.herowang.bean.net.TextFamilyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicDataModuleIns {
    /**
     * getLayers returns this live list, so one caller's changes are seen by every other;
     * getLayerBean throws for a position outside 0 to size-1.
     */
    private static List<LayerBean> layers = new ArrayList<>();
    private static Map<String,TextFamilyBean> textFamilyMap = new HashMap<>();
    private static PreviewBean previewBean;
    private static int xValue;
    private static int yValue;
    private static String names = "";

    public static List<LayerBean> getLayers() {
        return layers;
    }

    public static void setPreviewBean(PreviewBean previewBean2) {
        previewBean = previewBean2;
    }

    public static void addLayerData(LayerBean layerBean) {
        layers.add(layerBean);
    }

    public static LayerBean getLayerBean(int position) {
        return layers.get(position);
    }

    public static void clearLayers() {
        layers.clear();
        previewBean = null;
        textFamilyMap.clear();
        names ="";
    }

    public static void addTextFamilyItem(String typeId, TextFamilyBean textFamilyBean){
        textFamilyMap.put(typeId,textFamilyBean);
    }

    public static TextFamilyBean getTextFamilyItem(String typeId){
        return textFamilyMap.get(typeId);
    }

    public static int getX() {
        return xValue;
    }

    public static void setX(int x) {
        xValue = x;
    }

    /**
     * getY and setY use the shared static field but are instance methods, so callers need an
     * object to reach them.
     */
    public int getY() {
        return yValue;
    }

    public void setY(int y) {
        yValue = y;
    }

    /**
     * Replaces the stored name each time, so only the last call's value is kept.
     */
    public static void addName(String name) {
        names = name;
    }

    public static String getNames() {
        return names;
    }
}
