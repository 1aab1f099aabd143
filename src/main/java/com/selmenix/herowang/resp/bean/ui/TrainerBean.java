package com.selmenix.herowang.resp.bean.ui;

/**
 * The live trainer shown in the room header.
 */
public class TrainerBean {

    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
