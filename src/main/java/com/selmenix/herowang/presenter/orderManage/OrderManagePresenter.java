/*
 * Presenter for order management. Each public method builds a string-keyed parameter map and hands
 * the matching APIService request, with an anonymous ApiCallback, to addSubscription inherited
 * from BasePresenter. Each success goes to the OrderManagerView method chosen for that request,
 * and each failure goes to showErrorMessage. Every callback reads getView() again and skips
 * delivery when it returns null, so the reply is dropped without error.
 */
package com.selmenix.herowang.presenter.orderManage;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.OrderManagerResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UserInfoRes;

import java.util.HashMap;
import java.util.Map;

public class OrderManagePresenter extends BasePresenter<OrderManagerView> {

    /**
     * Calls the inherited onCreate and then attachView, in that order, while the object is being
     * built.
     */
    public OrderManagePresenter(OrderManagerView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Requests one page of orders. The marker is sent as given, so a null marker is stored as a
     * null map value. The limit is turned into its decimal text, so 20 becomes "20".
     */
    public void postOrderList(String marker , int limit){

        Map<String , String> params = new HashMap<>();
        params.put("marker" , marker);
        params.put("limit" , "" + limit);
        addSubscription(APIService.postOrderList(params), new ApiCallback<OrderManagerResp>() {
            @Override
            public void onSuccess(OrderManagerResp model) {
                // The reply reaches the view only while getView() returns one; otherwise it is
                // discarded without any error.
                if(getView() != null) {
                    getView().onOrderListSuccess(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            // Left empty, so the end of a request causes no view call beyond the success or
            // failure one.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Searches trades with a query string. countTotal is sent as the text "true" or "false", limit
     * as decimal text, and the reply uses the same OrderManagerResp type as postOrderList.
     */
    public void postStoreTrades(String query , boolean countTotal , String marker , int limit){

        Map<String , String> params = new HashMap<>();
        params.put("query" , query);
        params.put("countTotal" , "" + countTotal);
        params.put("marker" , marker);
        params.put("limit" , "" + limit);
        addSubscription(APIService.postStoreTrades(params), new ApiCallback<OrderManagerResp>() {
            @Override
            public void onSuccess(OrderManagerResp model) {
                if(getView() != null){
                    // The result goes to the same onOrderListSuccess as postOrderList, so the view
                    // cannot tell from this callback alone which of the two requests produced it.
                    getView().onOrderListSuccess(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts the delivery info for one trade, with both values sent unchanged, and reports the
     * SuccessResp to onSendProductSuccess.
     */
    public void postSendProduct(String deliveryInfo , String tradeId){
        Map<String , String> params = new HashMap<>();
        params.put("deliveryInfo" , deliveryInfo);
        params.put("tradeId" , tradeId);
        addSubscription(APIService.postSendProduct(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if(getView() != null){
                    getView().onSendProductSuccess(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Looks up user info for the usernames string. chattingId is never sent to the server. It is
     * declared final so the anonymous callback can capture it, and it is handed back with the
     * reply.
     */
    public void postIMUserInfo(String usernames , final String chattingId){
        Map<String , String> map = new HashMap<>();
        map.put("usernames" , usernames);
        addSubscription(APIService.postIMUserInfo(map), new ApiCallback<UserInfoRes>() {
            @Override
            public void onSuccess(UserInfoRes model) {
                if(getView() != null){
                    // chattingId arrives at the view as its communityId argument, which lets the
                    // view pair the reply with the request that asked for it.
                    getView().onGetUserInfo(model , chattingId);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
