/*
 * Represents a selectable card with a display name, two ints for its icon and background images,
 * and a select flag. The flag starts false, so no card counts as chosen until setSelect(true) is
 * called.
 */
package com.selmenix.herowang.bean.ui;

public class InvisitCardBean {
    private String name;
    private int iconImgRes;
    private int bkImgRes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconImgRes() {
        return iconImgRes;
    }

    public void setIconImgRes(int iconImgRes) {
        this.iconImgRes = iconImgRes;
    }

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getBkImgRes() {
        return bkImgRes;
    }

    public void setBkImgRes(int bkImgRes) {
        this.bkImgRes = bkImgRes;
    }
}
