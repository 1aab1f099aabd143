/*
 * Plain get/set holder for the shop's share setting, so a loaded setting can be edited in place
 * and sent back.
 */
package com.selmenix.herowang.bean.net;

/**
 * The shop's share setting: title, description and image.
 */
public class ShareSettingBean {
    private String title;
    private String detail;
    /**
     * An image reference kept as text; nothing here checks its form.
     */
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
