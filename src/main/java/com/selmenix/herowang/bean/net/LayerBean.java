/*
 * Describes one layer of a compound template. Type, url and fontFamily come only from parsed data,
 * while the geometry, the tag, the original size and the scale can be changed by callers. The
 * decoded bitmap and the layout params live only on the phone. Geometry is plain ints, so a caller
 * can move or resize a layer in place.
 */
package com.selmenix.herowang.bean.net;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

/**
 * One layer of a compound template: type 1 is an image, any other type is text. bitmap and
 * layoutParams are set locally and never (de)serialized.
 */
public class LayerBean {
    private int type;
    private String url;
    private String fontFamily;
    /**
     * x, y, w and h all have setters, so a layer's position and size change in place on this same
     * object.
     */
    private int x;
    private int y;
    private int w;
    private int h;
    /**
     * Stored as an int code, with no meaning given to its values here.
     */
    private int movable;
    /**
     * Setter only, so a tag set by a caller is never read back through this class.
     */
    private int tag;
    /**
     * Kept apart from w and h, so the starting size stays available after a resize.
     */
    private int originalWidth;
    private int originalHeight;
    /**
     * Stays null until setBitmap is called, so drawing code must handle a layer whose image has
     * not been decoded yet.
     */
    private transient Bitmap bitmap;
    private transient FrameLayout.LayoutParams layoutParams;
    /**
     * Boxed, so it reads as null until set. setScanle takes a primitive double, so once set it can
     * never return to null. Unboxing getScanle() before any set throws NullPointerException.
     */
    private Double scanle;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getMovable() {
        return movable;
    }

    public void setMovable(int movable) {
        this.movable = movable;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public Double getScanle() {
        return scanle;
    }

    public void setScanle(double scanle) {
        this.scanle = scanle;
    }
}
