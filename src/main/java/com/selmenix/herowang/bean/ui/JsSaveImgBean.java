package com.selmenix.herowang.bean.ui;

/**
 * Image sent by a web page through the JS bridge, as a base64 data URL.
 */
public class JsSaveImgBean {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
