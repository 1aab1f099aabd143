package com.selmenix.herowang.bean.ui;

/**
 * One entry of a popup menu: a label and a drawable resource.
 */
public class PopSingleBean {
    private String name;
    private int drawble;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawble() {
        return drawble;
    }

    public void setDrawble(int drawble) {
        this.drawble = drawble;
    }
}
