package com.selmenix.herowang.bean.ui;

/**
 * Chat payload: text for a text message, image URL for a picture message.
 */
public class MsgTextBean {
    private String txt;
    private String img;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
