/*
 * Holds a wx string with accessors, plus a code field preset to "0" that has none.
 */
package com.selmenix.herowang.bean.net;

public class LoginBean {
    private String wx;
    private String code = "0";

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
