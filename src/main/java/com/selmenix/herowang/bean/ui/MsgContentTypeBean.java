package com.selmenix.herowang.bean.ui;

/**
 * Outgoing chat content: a type and its payload as a JSON string.
 */
public class MsgContentTypeBean {
    private String type;
    private String payload;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
