package com.selmenix.herowang.bean.ui;

/**
 * Pay request from a web page; payInfo is handed to WeChat Pay.
 */
public class PayInfoResult {
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
