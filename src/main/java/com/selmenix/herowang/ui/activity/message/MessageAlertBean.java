package com.selmenix.herowang.ui.activity.message;

/**
 * An IM alert (new trade, delivery, promoter apply): title snapshot, type and payload.
 */
public class MessageAlertBean {
    private String snapshot;
    private String type;
    private PayloadBean payload;

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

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
