package com.selmenix.herowang.bean.net;

/**
 * The WeChat login request: the app id and the code WeChat returned, sent as JSON.
 */
public class WX {
    private String appid;
    private String code;

    public WX(String appid, String code) {
        this.appid = appid;
        this.code = code;
    }
}
