package com.selmenix.herowang.bean.ui;

/**
 * Order list filter, sent as the JSON query of the trades request.
 */
public class OrderQuryBean {
    private String state;

    public OrderQuryBean(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
