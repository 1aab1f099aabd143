package com.selmenix.herowang.bean.net;

import java.io.Serializable;

/**
 * The shop (media) a saved item belongs to, sent by id only. Serializable because a bundle being
 * created travels as an intent extra with it.
 */
public class MediaBean implements Serializable {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
