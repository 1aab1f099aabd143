/*
 * Loads the finance overview and submits withdrawals for the withdraw screen. Both methods send a
 * form-parameter map through APIService via addSubscription. A successful reply goes to the
 * WithdrawView and an error message to showErrorMessage, each only when getView() is non-null.
 */
package com.selmenix.herowang.presenter.withdrawl;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.OverRallRes;
import com.selmenix.herowang.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class WithdrawPresenter extends BasePresenter<WithdrawView> {
    public WithdrawPresenter(WithdrawView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Sends no parameters; the OverRallRes reply goes to onOverAllSuccess.
     */
    public void postFinanceOverall() {
        Map<String, String> map = new HashMap<>();
        addSubscription(APIService.postFinanceOverall(map), new ApiCallback<OverRallRes>() {
            @Override
            public void onSuccess(OverRallRes model) {
                if (getView() != null) getView().onOverAllSuccess(model);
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
    /**
     * amout is sent exactly as given under the key "amount", with no parsing or range check in
     * this method. So a value such as "10.50" reaches the request unchanged.
     */
    public void postFinanceWithdraw(String amout) {
        Map<String, String> map = new HashMap<>();
        map.put("amount",amout);
        addSubscription(APIService.postFinanceWithdraw(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
             if (getView() != null) getView().onWithdrawSuccess(model);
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
