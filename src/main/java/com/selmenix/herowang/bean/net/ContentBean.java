package com.selmenix.herowang.bean.net;

/**
 * An uploaded audio or video file: url, duration (seconds for audio, milliseconds for video), name
 * and size in bytes.
 */
public class ContentBean {
    private String url;
    private int duration;
    private String name;
    private int size;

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

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
