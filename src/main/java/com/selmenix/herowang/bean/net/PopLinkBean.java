package com.selmenix.herowang.bean.net;

/**
 * One pickable link target in the banner editor: the target's id and title.
 */
public class PopLinkBean {
    private String linkId;
    private String linkName;

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }
}
