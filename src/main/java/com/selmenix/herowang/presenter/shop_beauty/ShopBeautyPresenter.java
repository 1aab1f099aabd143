/*
 * Presenter for the channel list: it loads the channels, saves them, and removes one by id, each
 * through its own APIService call. Each method fills a string map, pairs the call with an
 * ApiCallback, and passes both to addSubscription. Successful replies reach ShopBeautyView through
 * a method for that request, and every failure goes to showErrorMessage. Every callback checks
 * getView for null first and discards the result when no view is returned.
 */
package com.selmenix.herowang.presenter.shop_beauty;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class ShopBeautyPresenter extends BasePresenter<ShopBeautyView> {

    public ShopBeautyPresenter(ShopBeautyView view) {
        onCreate();
        attachView(view);
    }

    public void postChannelChannels() {
        //获取频道
        Map<String, String> map = new HashMap<String, String>();
        ApiCallback<MediaModulesResp> apiCallback = new ApiCallback<MediaModulesResp>() {
            @Override
            public void onSuccess(MediaModulesResp model) {
                //获取频道列表成功
                if (getView() != null) {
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
        addSubscription(APIService.postChannelChannels(map), apiCallback);
    }

    /**
     * The channels text is sent as given under the channels key; it is not built or checked here.
     * The caller must therefore pass it already in the form the server reads.
     */
    public void postSaveModules(String channels) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("channels", channels);
        ApiCallback<SuccessResp> apiCallback = new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                //保存频道成功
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
        // This is the same postSaveChannels request that ShopSaveIconPresenter.postSaveModules
        // sends, but the reply is routed to onSaveModuleSuccess.
        addSubscription(APIService.postSaveChannels(map), apiCallback);
    }

    /**
     * The id is sent under channelId. onDeleteSuccess gets only the reply, so the view must track
     * which channel it deleted.
     */
    public void postChannelRemove(String channelId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("channelId", channelId);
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
        addSubscription(APIService.postChannelRemove(map), apiCallback);
    }
}
