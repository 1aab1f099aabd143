/*
 * Callbacks for reviewing applications: one for a list page, and one shared by approve and decline
 * that also returns the applyId concerned.
 */
package com.selmenix.herowang.presenter.message;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.PromotionListResp;
import com.selmenix.herowang.resp.SuccessResp;

public interface MsgApproveView extends BaseView {
    void onApllyListSuccess(PromotionListResp model);

    void onSuccess(SuccessResp model, String applyId);
}
