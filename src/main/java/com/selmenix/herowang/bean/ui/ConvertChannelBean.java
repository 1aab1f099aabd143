/*
 * Wraps a single ChannelBean in a field named nameValuePairs, exposed through a getter and setter.
 */
package com.selmenix.herowang.bean.ui;

public class ConvertChannelBean {
    private ChannelBean nameValuePairs;

    public ChannelBean getNameValuePairs() {
        return nameValuePairs;
    }

    public void setNameValuePairs(ChannelBean nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }


}
