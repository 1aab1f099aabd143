/*
 * Holds one community row as parsed from the server, with counts of joins and posts. Only state
 * has a setter, so a caller can switch a loaded row's shelf state without rebuilding the object.
 */
package com.selmenix.herowang.bean.net;

/**
 * One row of the community list; price is in yuan, state 1 is off shelf.
 */
public class CommunityBean {
    private String id;
    private String title;
    private String img;
    private double price;
    /**
     * An int code, not a boolean, and it reads as 0 when the server omits it.
     */
    private int state;
    private int joinNum;
    private int postNum;
    /**
     * Kept as the server's text and never parsed here.
     */
    private String createdAt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public double getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public int getPostNum() {
        return postNum;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
