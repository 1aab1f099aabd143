package com.selmenix.herowang.bean.net;

/**
 * The user session of a login; its id is the session id.
 */
public class UserSessionBean {
    private String id;

    public String getId() {
        return id;
    }
}
