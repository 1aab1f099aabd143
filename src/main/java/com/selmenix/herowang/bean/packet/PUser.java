package com.selmenix.herowang.bean.packet;

/**
 * A live room user as sent over the socket.
 */
public class PUser {

    private String id;
    private String nick;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
