/*
 * Two constants, each pairing a Chinese label with an int code (VIDEO 0, AUDIO 1). The setters
 * change the single shared constant, so a change is seen by every user of it in the process.
 */
package com.selmenix.herowang.type;

public enum ItemHeaderPreType {
    VIDEO("视频",0),AUDIO("音频",1);

    private String flowContent;
    private int typeValue;

    public int getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    public String getFlowContent() {
        return flowContent;
    }
    public void setFlowContent(String flowContent) {
        this.flowContent = flowContent;
    }
    ItemHeaderPreType(String flowContent, int typeValue) {
        this.flowContent = flowContent;
        this.typeValue = typeValue;
    }
}
