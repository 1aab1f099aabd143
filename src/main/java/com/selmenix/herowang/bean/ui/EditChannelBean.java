/*
 * Pairs a ChannelBean with an isEdit flag that marks whether the channel is in edit state. The
 * flag defaults to false.
 */
package com.selmenix.herowang.bean.ui;

public class EditChannelBean {
    private ChannelBean channelBean;
    private boolean isEdit;

    public ChannelBean getChannelBean() {
        return channelBean;
    }

    public void setChannelBean(ChannelBean channelBean) {
        this.channelBean = channelBean;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
