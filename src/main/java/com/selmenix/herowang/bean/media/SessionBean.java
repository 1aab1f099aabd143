package com.selmenix.herowang.bean.media;

/**
 * The login session: its id, the media id and the expiry time.
 */
public class SessionBean {

    private String id;
    private int mediaId;
    private String expire;

    public String getId() {
        return id;
    }

    public int getMediaId() {
        return mediaId;
    }

    public String getExpire() {
        return expire;
    }
}
