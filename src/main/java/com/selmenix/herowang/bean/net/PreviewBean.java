package com.selmenix.herowang.bean.net;

/**
 * A compound template's preview image.
 */
public class PreviewBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
