package com.selmenix.herowang.bean.ui;

/**
 * Uploaded audio returned to a web page: duration in seconds and URL.
 */
public class JsAudioResBean {
    private int duration;
    private String url;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
