/*
 * Holds one grid tile's display state: title, icon drawable resource, permission flag, badge count
 * and whether a divider line is drawn.
 */
package com.selmenix.herowang.bean.ui;

/**
 * One tile of a home page grid: title, icon resource and permission (-1 when not granted).
 */
public class CommonItemBean {
    private String title;
    private int icon;
    /**
     * The -1 for a missing permission comes from callers; an int field that is never set reads 0,
     * not -1.
     */
    private int permission;
    /**
     * notifyNum reads 0 until it is set.
     */
    private int notifyNum;
    private boolean hasLine;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public int getNotifyNum() {
        return notifyNum;
    }

    public void setNotifyNum(int notifyNum) {
        this.notifyNum = notifyNum;
    }

    public boolean isHasLine() {
        return hasLine;
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
    }
}
