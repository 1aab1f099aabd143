package com.selmenix.herowang.bean.net;

/**
 * Delivery info sent when an order is shipped: courier company and tracking code.
 */
public class SendProductBean {
    private String company;
    private String code;

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
