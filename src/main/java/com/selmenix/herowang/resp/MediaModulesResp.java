package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.ui.ChannelBean;

import java.util.List;

/**
 * Response whose result holds the shop navigation channels in display order.
 */
public class MediaModulesResp extends ResponseInfo {

    private List<ChannelBean> result;

    public List<ChannelBean> getResult() {
        return result;
    }
}
