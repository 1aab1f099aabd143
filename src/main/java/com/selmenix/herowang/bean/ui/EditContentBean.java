/*
 * Holds one stored audio or video file for a picker list: its URL, duration, size, cover image and
 * name, plus a selected flag that the picker toggles.
 */
package com.selmenix.herowang.bean.ui;

import java.io.Serializable;

/**
 * A stored audio or video resource offered for picking; selected is only tracked on the client.
 */
public class EditContentBean implements Serializable {
    private String url;
    private int duration;
    private int size;
    private String img;
    private String name;
    /**
     * selected starts false; because the bean is Serializable, the flag travels with it when it is
     * passed between screens.
     */
    private boolean selected;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
