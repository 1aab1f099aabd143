/*
 * Receives the paged finance bill list and the overall finance summary delivered by
 * MyFinancePresenter, one callback per request.
 */
package com.selmenix.herowang.presenter.profit.finance;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.MyProfitRes;
import com.selmenix.herowang.resp.OverRallRes;

public interface MyFinanceView extends BaseView {
    void onFinanceSuccess(MyProfitRes res);
    void onOverAllSuccess(OverRallRes res);
}
