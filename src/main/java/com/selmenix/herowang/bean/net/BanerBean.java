/*
 * Plain holder of one banner, with a getter and setter for each field. Nothing here checks state
 * or act, so whatever reads the bean decides what each value means.
 */
package com.selmenix.herowang.bean.net;

/**
 * One shop banner. state 2 is on shelf; act names the jump target kind and payload the target.
 */
public class BanerBean {
    private String id;
    private String title;
    private String img;
    /**
     * Starts at 0, which is not the on-shelf value 2.
     */
    private int state;
    private String act;
    /**
     * Null until set, so a reader following the jump target must allow for a missing payload.
     */
    private PayloadBean payload;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }
}
