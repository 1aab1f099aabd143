package com.selmenix.herowang.bean.net;

/**
 * Shop name and logo sent when the store info is saved.
 */
public class UploadMediaBean {
    private String name;
    private String img;

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
