package com.selmenix.herowang.resp.bean;

/**
 * A live room audience member; mute is 0 when the user may speak.
 */
public class AudienceInfo {

    private String id;
    private String name;
    private String avatar;
    private int mute;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public int getMute() {
        return mute;
    }
}
