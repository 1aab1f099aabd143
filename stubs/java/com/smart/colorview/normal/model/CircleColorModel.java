/*
 * Stand-in for SmartColorView (not served): the colour a CircleColorView fills its circle with, plus
 * whether the item is selected in a list. Written from this project's callers.
 */
package com.smart.colorview.normal.model;

public class CircleColorModel {
    private int circleColor;
    private boolean itemSelect;

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public boolean isItemSelect() {
        return itemSelect;
    }

    public void setItemSelect(boolean itemSelect) {
        this.itemSelect = itemSelect;
    }
}
