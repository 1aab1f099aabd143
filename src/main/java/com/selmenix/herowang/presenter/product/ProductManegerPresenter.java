/*
 * Presenter for a commodity list. It loads pages of commodities and enables, disables or removes
 * one commodity by id, reporting to a ProductManegerView. For the three single-item actions, the
 * caller's list position is captured in the callback and is all the view receives on success. The
 * view therefore learns which row changed but gets none of the server reply. Failures go to
 * showErrorMessage, and nothing is delivered when getView() returns null.
 */
package com.selmenix.herowang.presenter.product;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.ProductListManagerRes;
import com.selmenix.herowang.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class ProductManegerPresenter extends BasePresenter<ProductManegerView> {
    public ProductManegerPresenter(ProductManegerView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Despite its name, this loads commodities through postDdCDCommodities with the marker and
     * limit paging fields, sending limit as decimal text. It reports the result to
     * onGetListSuccess.
     */
    public void postSingleProData( String marker , int limit){
        Map<String , String> params = new HashMap<>();
        params.put("marker" , marker);
        params.put("limit" , "" + limit);
        addSubscription(APIService.postDdCDCommodities(params), new ApiCallback<ProductListManagerRes>() {
            @Override
            public void onSuccess(ProductListManagerRes model) {
                if(getView() != null) {
                    getView().onGetListSuccess(model);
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
     * position is made a final local so the anonymous callback can capture it; the SuccessResp
     * itself is discarded.
     */
    public void postDdCDEnable(String commodityId ,int position ){
        final int itemPosition = position;
        Map<String , String> params = new HashMap<>();
        params.put("commodityId" , commodityId);
        addSubscription(APIService.postDdCDEnable(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if(getView() != null){
                    getView().onEnableSuccess(itemPosition);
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
     * Works like postDdCDEnable. Here the final copy is taken after the map is built, which makes
     * no difference because the map and the copy are independent.
     */
    public void postDdCDDisEnable(String commodityId ,int position){
        Map<String , String> params = new HashMap<>();
        params.put("commodityId" , commodityId);
        final int itemPosition = position;
        addSubscription(APIService.postDdCDDisEnable(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if(getView() != null){
                    getView().onDisableSuccess(itemPosition);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Uses the same removal endpoint as AddProductPresenter.postDdCDRemove, but here the position
     * is reported to onRemoveSuccess instead of the reply. A row index taken before the call can
     * therefore be stale if the list changed in between.
     */
    public void postDdCDRemove(String commoddityId , int position){
        Map<String , String> params = new HashMap<>();
        params.put("commodityId" , commoddityId);
        final int itemPosition = position;
        addSubscription(APIService.postRemoveCommodity(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if(getView() != null){
                    getView().onRemoveSuccess(itemPosition);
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
