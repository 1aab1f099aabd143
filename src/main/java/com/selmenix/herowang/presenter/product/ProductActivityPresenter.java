/*
 * Presenter with a single request that links products to a course. It sends the course id and the
 * products string, then reports the SuccessResp to ProductActivityView.onSuccess or the error text
 * to showErrorMessage. Both are skipped when getView() returns null.
 */
package com.selmenix.herowang.presenter.product;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class ProductActivityPresenter extends BasePresenter<ProductActivityView> {
    public ProductActivityPresenter(ProductActivityView view) {
        onCreate();
        attachView(view);
    }

    /**
     * products is passed through as one string, so any list of products must be encoded by the
     * caller before this call.
     */
    public void postCourseLinkProduct(String courseId , String products){
        Map<String , String> params = new HashMap<>();
        params.put("courseId" , courseId);
        params.put("products" , products);
        addSubscription(APIService.postCourseLinkProduct(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if(getView() != null){
                    getView().onSuccess(model);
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
