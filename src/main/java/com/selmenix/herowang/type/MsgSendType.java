/*
 * Send states of a chat message, with labels and codes 0 to 3: uploading, upload failed, IM send
 * failed and sent. Each code matches its declaration order, and the setters change the shared
 * constant.
 */
package com.selmenix.herowang.type;

public enum MsgSendType {
    UPLOADDING("上传中", 0), UPLOADFAILED("上传失败", 1), IMFAILED("IM 发送失败", 2),UPLOADSUCCESS("发送成功",3);
    private String title;
    private int typeValue;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    MsgSendType(String title, int typeValue) {
        this.title = title;
        this.typeValue = typeValue;
    }
}
