/*
 * Callbacks WithdrawPresenter uses to deliver the finance overview and the withdrawal result.
 */
package com.selmenix.herowang.presenter.withdrawl;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.OverRallRes;
import com.selmenix.herowang.resp.SuccessResp;

public interface WithdrawView extends BaseView {
    void onOverAllSuccess(OverRallRes overrall);
    void onWithdrawSuccess(SuccessResp overrall);
}
