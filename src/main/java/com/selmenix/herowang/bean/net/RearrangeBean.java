package com.selmenix.herowang.bean.net;

/**
 * One banner's new position when banners are reordered; priority counts from 1.
 */
public class RearrangeBean {
    private String id;
    private int priority;

    public void setId(String id) {
        this.id = id;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
