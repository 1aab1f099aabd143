/*
 * Holds one editor tool: an int type, the drawable shown when it is selected, the one shown
 * otherwise, and the selected flag that picks between them.
 */
package com.selmenix.herowang.bean.ui;

/**
 * One tool icon of the picture editor, with its selected and unselected drawables.
 */
public class PicMakeIconBean {
    private int type;
    private int selectRes;
    private int unSelectRes;
    /**
     * selected starts false, so a new icon shows unSelectRes until the flag is set.
     */
    private boolean selected;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelectRes() {
        return selectRes;
    }

    public void setSelectRes(int selectRes) {
        this.selectRes = selectRes;
    }

    public int getUnSelectRes() {
        return unSelectRes;
    }

    public void setUnSelectRes(int unSelectRes) {
        this.unSelectRes = unSelectRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
