/*
 * Loads usage data for a TrafficStatisView: an overall usage summary and a paged bill list keyed
 * by marker and limit. Each method hands an APIService request and a callback to addSubscription.
 * The callback forwards the model to the matching view method, or passes the failure text to
 * showErrorMessage. The view is attached in the constructor, after onCreate.
 */
package com.selmenix.herowang.presenter.profit.TrafficStatis;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.UsageListRes;
import com.selmenix.herowang.resp.UsageRsp;

import java.util.HashMap;
import java.util.Map;

public class TrafficStatisPresenter extends BasePresenter<TrafficStatisView> {

    public TrafficStatisPresenter(TrafficStatisView view) {
        onCreate();
        attachView(view);
    }

    public void postUsageOverall() {
        // The overall request is sent with an empty parameter map.
        Map<String,String> params = new HashMap<>();
        addSubscription(APIService.postUsageOverall(params), new ApiCallback<UsageRsp>() {

            @Override
            public void onSuccess(UsageRsp model) {
                if(getView() != null)
                    getView().onUsageOverallSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if(getView() != null)
                    getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    public void postUsageBills(String marker,int limit) {
        Map<String,String> params = new HashMap<>();
        params.put("marker",marker);
        // limit is sent as text, so 10 becomes "10"; a null marker is kept as a null map value.
        params.put("limit",limit+"");
        addSubscription(APIService.postUsageBills(params), new ApiCallback<UsageListRes>() {
            @Override
            public void onSuccess(UsageListRes model) {
                // When getView() returns null the result is discarded and no view method runs.
                if(getView() != null)
                    getView().onUsageBillSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if(getView() != null)
                    getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
