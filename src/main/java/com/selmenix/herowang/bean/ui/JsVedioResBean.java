package com.selmenix.herowang.bean.ui;

/**
 * Video play request from a web page.
 */
public class JsVedioResBean {
    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
