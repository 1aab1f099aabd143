/*
 * Receives the overall usage summary and the paged usage bill list from TrafficStatisPresenter,
 * one callback per request.
 */
package com.selmenix.herowang.presenter.profit.TrafficStatis;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.UsageListRes;
import com.selmenix.herowang.resp.UsageRsp;

public interface TrafficStatisView  extends BaseView{

    void onUsageOverallSuccess( UsageRsp model);
    void onUsageBillSuccess(UsageListRes model);
}
