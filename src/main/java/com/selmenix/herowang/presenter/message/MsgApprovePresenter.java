/*
 * Handles promotion applications: it pages through the list of applications and approves or
 * declines one by its applyId. Approve and decline both end in the view's onSuccess(SuccessResp,
 * applyId), so the view gets the same callback for either outcome and must remember which action
 * it requested. applyId is final so that each callback reports the id its own request used. Every
 * failure goes to showErrorMessage, and any reply is dropped when getView() is null.
 */
package com.selmenix.herowang.presenter.message;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.PromotionListResp;
import com.selmenix.herowang.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class MsgApprovePresenter extends BasePresenter<MsgApproveView> {
    public MsgApprovePresenter(MsgApproveView approveView) {
        onCreate();
        attachView(approveView);
    }

    /**
     * marker and limit select the page: a limit of 10 is sent as "10", and a null marker stays a
     * null map value.
     */
    public void postPromotionApplies(String marker, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("marker", marker);
        params.put("limit", "" + limit);
        addSubscription(APIService.postPromotionApplies(params),
                new ApiCallback<PromotionListResp>() {
                    @Override
                    public void onSuccess(PromotionListResp model) {
                        if (getView() != null) {
                            getView().onApllyListSuccess(model);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (getView() != null) {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Posts only applyId to APIService.postApproveApply, and echoes the same id back on success so
     * the view knows which entry the reply concerns.
     */
    public void postAgrreProve(final String applyId) {
        Map<String, String> params = new HashMap<>();
        params.put("applyId", applyId);
        addSubscription(APIService.postApproveApply(params),
                new ApiCallback<SuccessResp>() {
                    @Override
                    public void onSuccess(SuccessResp model) {
                        if (getView() != null) {
                            getView().onSuccess(model, applyId);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (getView() != null) {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Adds reson under the key reason and posts to APIService.postDeclineApply. As with approval,
     * the failure path does not return applyId.
     */
    public void postDisagrreProve(final String applyId, String reson) {
        Map<String, String> params = new HashMap<>();
        params.put("applyId", applyId);
        params.put("reason", reson);
        addSubscription(APIService.postDeclineApply(params),
                new ApiCallback<SuccessResp>() {
                    @Override
                    public void onSuccess(SuccessResp model) {
                        if (getView() != null) {
                            getView().onSuccess(model, applyId);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (getView() != null) {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
