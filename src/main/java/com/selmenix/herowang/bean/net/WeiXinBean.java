package com.selmenix.herowang.bean.net;

/**
 * The WeChat account bound to the login.
 */
public class WeiXinBean {
    private String nick;

    public String getNick() {
        return nick;
    }
}
