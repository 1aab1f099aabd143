package com.selmenix.herowang.presenter.profit;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.MyProfitRes;
import com.selmenix.herowang.resp.OverRallRes;

/**
 * Gets bill pages from postFinanceBill and totals from postFinanceOverall.
 */
public interface MyprofitView extends BaseView {
    void onFinanceSuccess(MyProfitRes res);
    void onOverAllSuccess(OverRallRes res);
}
