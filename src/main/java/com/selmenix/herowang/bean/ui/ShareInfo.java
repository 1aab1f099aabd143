/*
 * Holds the title, description, image URL, link URL and start time of something to share or show
 * on a card; because it is Serializable, it can be passed as an intent extra.
 */
package com.selmenix.herowang.bean.ui;

import java.io.Serializable;

/**
 * What is shared to WeChat or shown on an invitation card.
 */
public class ShareInfo implements Serializable {
    private String title;
    private String des;
    private String img;
    private String url;
    /**
     * startAtTime is a preformatted string with no parsing here, and it stays null unless set.
     */
    private String startAtTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStartAtTime() {
        return startAtTime;
    }

    public void setStartAtTime(String startAtTime) {
        this.startAtTime = startAtTime;
    }
}
