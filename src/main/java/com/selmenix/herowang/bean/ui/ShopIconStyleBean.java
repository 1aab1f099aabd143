package com.selmenix.herowang.bean.ui;

/**
 * One selectable navigation icon style, held as a drawable resource.
 */
public class ShopIconStyleBean {
    private int iconRes;
    private boolean select;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
