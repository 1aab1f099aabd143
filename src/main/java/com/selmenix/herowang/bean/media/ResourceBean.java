/*
 * Plain holder with a getter and setter for each of its three fields; nothing is checked or
 * converted.
 */
package com.selmenix.herowang.bean.media;

/**
 * An audio resource: url, duration and size.
 */
public class ResourceBean {

    /**
     * Both ints start at 0 until set.
     */
    private int duration;
    private String url;
    private int size;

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

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
