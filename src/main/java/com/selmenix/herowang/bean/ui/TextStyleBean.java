/*
 * Holds a text colour int and a text size for styling a title.
 */
package com.selmenix.herowang.bean.ui;

/**
 * Text colour and size (sp) applied to a list item title.
 */
public class TextStyleBean {
    private int textColor;
    private Float textSize;

    /**
     * The float size is autoboxed into the Float field, so an object built here never returns null
     * from the getter, though setTextSize(null) can make it null.
     */
    public TextStyleBean(int textColor, float textSize) {
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public Float getTextSize() {
        return textSize;
    }

    public void setTextSize(Float textSize) {
        this.textSize = textSize;
    }
}
