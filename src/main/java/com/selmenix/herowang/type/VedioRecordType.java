/*
 * Five recording steps, each holding only a Chinese label with no numeric code. Callers tell them
 * apart by constant or by ordinal(), and setFlowContent changes the label for every user.
 */
package com.selmenix.herowang.type;

/**
 * Desc： 录制视频类型限制.
 */
public enum  VedioRecordType {
    STARTRECORD("开始录制视频"), PUASEVEDIO("暂停视频"), PREVIEWVEDIO("预览视频"),CONTINUERECORD("继续录制视频"),RECORDCOMPLICATE("录制完成");
    private String flowContent;

    public String getFlowContent() {
        return flowContent;
    }

    public void setFlowContent(String flowContent) {
        this.flowContent = flowContent;
    }
    VedioRecordType(String flowContent) {
        this.flowContent = flowContent;
    }
}
