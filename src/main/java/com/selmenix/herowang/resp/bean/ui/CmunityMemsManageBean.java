package com.selmenix.herowang.resp.bean.ui;

/**
 * One action row of the member manage sheet: its label and action type.
 */
public class CmunityMemsManageBean {

    private String contentName;
    private int type;

    public CmunityMemsManageBean(String contentName, int type) {
        this.contentName = contentName;
        this.type = type;
    }

    public String getContentName() {
        return contentName;
    }

    public int getType() {
        return type;
    }
}
