/*
 * Fetches finance data for a MyprofitView: a paged bill list and an overall summary. Each public
 * method builds a string parameter map and passes the matching APIService request to
 * addSubscription with a callback. The callback forwards a success model or an error message to
 * the view. The constructor runs onCreate before attachView, and both run before any request can
 * be made.
 */
package com.selmenix.herowang.presenter.profit;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.MyProfitRes;
import com.selmenix.herowang.resp.OverRallRes;

import java.util.HashMap;
import java.util.Map;

public class MyprofitPresenter extends BasePresenter<MyprofitView>{

    public MyprofitPresenter(MyprofitView view) {
        onCreate();
        attachView(view);
    }

    public void postFinanceBill(String marker,int limit) {
        Map<String,String> params = new HashMap<>();
        params.put("marker",marker);
        // The int limit is sent as its decimal text, so 20 becomes "20"; marker is stored as
        // given.
        params.put("limit",limit+"");
        addSubscription(APIService.postFinanceBill(params), new ApiCallback<MyProfitRes>() {
            @Override
            public void onSuccess(MyProfitRes model) {
                // A response that arrives while getView() returns null is dropped without reaching
                // any view method.
                if(getView() != null)
                    getView().onFinanceSuccess(model);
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


    public void postFinanceOverall() {
        Map<String,String> params = new HashMap<>();
        addSubscription(APIService.postFinanceOverall(params), new ApiCallback<OverRallRes>() {
            @Override
            public void onSuccess(OverRallRes model) {
                if(getView() != null)
                    getView().onOverAllSuccess(model);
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
