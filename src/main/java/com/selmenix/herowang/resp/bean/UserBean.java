package com.selmenix.herowang.resp.bean;

/**
 * A buyer as shown in member lists and live rankings.
 */
public class UserBean {

    private int id;
    private String nick;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
