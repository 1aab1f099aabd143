package com.selmenix.herowang.bean.net;

/**
 * One pickable jump kind in the banner editor: its label and type code.
 */
public class PopBannerBean {
    private String tagName;
    private int tagType;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
