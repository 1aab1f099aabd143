/*
 * One page of bill rows with the paging values marker and hasMore; all three are read-only.
 */
package com.selmenix.herowang.bean.net;

import com.selmenix.herowang.bean.ui.ProfitBean;

import java.util.List;

/**
 * One page of usage bills.
 */
public class UsageBillBean {
    private List<ProfitBean> list;
    private String marker;
    /**
     * Reads as false when the response omits it, so a missing flag means no further page.
     */
    private boolean hasMore;

    public List<ProfitBean> getList() {
        return list;
    }

    public String getMarker() {
        return marker;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
