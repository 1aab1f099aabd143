/*
 * Presenter that sends three category requests through APIService and passes each reply to the
 * attached ProductNaviView. Each public method builds a string map of form fields, wraps the view
 * calls in an ApiCallback, and hands the request and callback together to addSubscription. The
 * reply reaches the view only through that callback, never as a return value. Every callback
 * checks getView for null first and drops the result when it is null. Failures from all three
 * requests go to showErrorMessage.
 */
package com.selmenix.herowang.presenter.shop_beauty;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.bean.net.CategoryBean;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.ProductNavigationRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ProductNaviPresenter extends BasePresenter<ProductNaviView> {
    public ProductNaviPresenter(ProductNaviView view) {
        onCreate();
        attachView(view);
    }

    public void postCommunityCategories() {
        // The map stays empty, so the category list request carries no fields.
        Map<String, String> map = new HashMap<String, String>();
        ApiCallback<ProductNavigationRes> apiCallback = new ApiCallback<ProductNavigationRes>() {
            @Override
            public void onSuccess(ProductNavigationRes model) {
                //获取频道列表成功
                if (getView() != null) {
                    // The whole ProductNavigationRes is passed on unchanged; any unpacking is left
                    // to the view.
                    getView().onGetSuccess(model);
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
        };
        addSubscription(APIService.postCommunityCategories(map), apiCallback);
    }

    /**
     * The updated category is sent as a single field holding the entire object, not as separate
     * fields.
     */
    public void postSaveModules(CategoryBean category) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<String, String>();
        // Gson serializes every field of the CategoryBean into one JSON string under the category
        // key. A null category becomes the JSON text null.
        map.put("category", gson.toJson(category));
        ApiCallback<SuccessResp> apiCallback = new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                //更新频道对象成功
                if (getView() != null) {
                    getView().onSaveModuleSuccess(model);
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
        };
        addSubscription(APIService.postCommunitySaveCategory(map), apiCallback);
    }

    /**
     * The id is sent under categoryId. onDeleteSuccess receives only the server reply, not the id,
     * so the view has to remember which category it asked to remove.
     */
    public void postChannelRemove(String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("categoryId", id);
        ApiCallback<SuccessResp> apiCallback = new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                //删除频道成功
                if (getView() != null) {
                    getView().onDeleteSuccess(model);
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
        };
        addSubscription(APIService.postCommunityRemoveCategory(map), apiCallback);
    }
}
