package com.selmenix.herowang.bean.packet;

/**
 * A sender that wraps its user.
 */
public class SUser {

    private PUser user;

    public PUser getUser() {
        return user;
    }
}
