package com.selmenix.herowang.local_map;

/**
 * Alert types stored with IM alert rows (MsgEntity type column). BROADCHECKER is the promoter
 * application alert that the approval screen reads back from SQLite.
 */
public enum MessageAlertType {
    BROADCHECKER("promoter_apply");

    private String type;

    MessageAlertType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
