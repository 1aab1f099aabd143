package com.selmenix.herowang.bean.ui;

import com.selmenix.herowang.ui.activity.message.PayloadBean;

/**
 * Chat message content as stored locally: a type ("std.txt" or "std.img") and its payload.
 */
public class MsgReContentBean {
    private String type;
    private PayloadBean payload;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }
}
