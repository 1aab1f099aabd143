package com.selmenix.herowang.bean.ui;

/**
 * A JS bridge call from a web page: an action type and its data.
 */
public class WebJsBean {
    private String type;
    private Object data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
