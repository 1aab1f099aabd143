/*
 * Screen side of the traffic recharge: receives the server's SuccessResp after a successful
 * recharge, while failures come through showErrorMessage from BaseView.
 */
package com.selmenix.herowang.presenter.flow_recharge;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.SuccessResp;

/**
 * Callback for FlowRechargePresenter: the recharge outcome.
 */
public interface FlowRechargeView extends BaseView {
    void onRechargeSuccess(SuccessResp successResp);
}
