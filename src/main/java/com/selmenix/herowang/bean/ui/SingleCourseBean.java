/*
 * Holds one tab's numeric id, title and selected flag.
 */
package com.selmenix.herowang.bean.ui;

/**
 * One tab of a course type tab row.
 */
public class SingleCourseBean {
    private int id;
    private String title;
    /**
     * selected defaults to false, so a new tab shows as unselected until setSelected(true) is
     * called.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
