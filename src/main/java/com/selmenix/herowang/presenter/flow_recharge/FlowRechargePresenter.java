/*
 * Sends a traffic recharge and reports the outcome to the attached FlowRechargeView.
 * postUsageRecharge puts the amount into a one-entry form map and hands the request to
 * addSubscription. addSubscription runs the request on the io scheduler and delivers the callback
 * on the main thread.
 */
package com.selmenix.herowang.presenter.flow_recharge;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the traffic recharge screen: submits a recharge to dashboard/usage/recharge.
 */
public class FlowRechargePresenter extends BasePresenter<FlowRechargeView> {
    public FlowRechargePresenter(FlowRechargeView view) {
        // Must come before any request, because addSubscription adds to the subscription holder
        // that onCreate creates.
        onCreate();
        attachView(view);
    }

    /**
     * amount is in hundredths (cents) as text, like the withdraw amount.
     */
    public void postUsageRecharge(String amount) {
        Map<String, String> map = new HashMap<>();
        // The text is sent as given, with no check; for example, "1000" asks for 10.00.
        map.put("amount", amount);
        addSubscription(APIService.postUsageRecharge(map),
                new ApiCallback<SuccessResp>() {
                    @Override
                    public void onSuccess(SuccessResp model) {
                        // A response that arrives after onDestroy finds no view and is dropped.
                        if (getView() != null) getView().onRechargeSuccess(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (getView() != null) getView().showErrorMessage(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
