/*
 * Mutable holder for one directory user, with a getter and a setter for every field.
 */
package com.selmenix.herowang.bean.net;

/**
 * One IM user from the user directory; readOnly is kept as an int.
 */
public class UserInfoBean {
    private String username;
    private String name;
    private String avatar;
    /**
     * An int rather than a boolean, reading 0 when absent; this class gives no meaning to any
     * value.
     */
    private int readOnly;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public int getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(int readOnly) {
        this.readOnly = readOnly;
    }
}
