/*
 * Drives the banner list screen: it fetches the banner list and sends delete, enable, disable and
 * rearrange requests through APIService, each with a fresh string parameter map. Every success
 * goes to one BannerView callback and every failure to showErrorMessage, both only when getView()
 * is not null. Delete, enable and disable take a position that is not sent to the server; it is
 * captured by the callback and returned with the response.
 */
package com.selmenix.herowang.presenter.banner;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.BanerResp;
import com.selmenix.herowang.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class BanerPresenter extends BasePresenter<BannerView> {

    /**
     * Same construction order as BanerCreatePresenter: onCreate, then attachView.
     */
    public BanerPresenter(BannerView presenterView) {
        onCreate();
        attachView(presenterView);
    }

    //获取banerlist
    public void postBanerList(String keyWord, int limit) {
        // keyWord is sent under "marker" and limit as decimal text, e.g. 10 becomes "10".
        Map<String, String> params = new HashMap<>();
        params.put("marker", keyWord);
        params.put("limit", "" + limit);
        addSubscription(APIService.postBannerBanners(params), new ApiCallback<BanerResp>() {

            @Override
            public void onSuccess(BanerResp model) {
                if (getView() != null) {
                    getView().onGetBanners(model);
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
        });
    }

    //删除
    public void postBannerDelete(String bannerId, int position) {
        // Only bannerId is sent; position stays local and is handed back to onDeleteBaner so the
        // view can relate the reply to the entry it asked about.
        Map<String, String> params = new HashMap<>();
        params.put("bannerId", bannerId);
        addSubscription(APIService.postBannerDelete(params), new ApiCallback<SuccessResp>() {

            // When getView() returns null, both the reply and the position are discarded and no
            // view update happens.
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onDeleteBaner(model, position);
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
        });
    }

    //启用baner
    public void postBannerEnable(String bannerId, int position) {
        // Enable and disable build identical parameter maps; they differ only in the APIService
        // endpoint and the view callback, onBanerEnable versus onBanerDisable.
        Map<String, String> params = new HashMap<>();
        params.put("bannerId", bannerId);
        addSubscription(APIService.postBannerEnable(params), new ApiCallback<SuccessResp>() {

            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onBanerEnable(model, position);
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
        });
    }

    //禁用baner
    public void postBannerDisEnable(String bannerId, int position) {
        // Mirrors postBannerEnable, with postBannerDisEnable as the endpoint and position returned
        // the same way.
        Map<String, String> params = new HashMap<>();
        params.put("bannerId", bannerId);
        addSubscription(APIService.postBannerDisEnable(params), new ApiCallback<SuccessResp>() {

            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onBanerDisable(model, position);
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
        });
    }

    //baner重排
    public void postBannerRearrange(String banners) {
        // The new order travels as one string under "banners", built by the caller; the view
        // receives only the SuccessResp, not the order itself.
        Map<String, String> params = new HashMap<>();
        params.put("banners", banners);
        addSubscription(APIService.postBannerRearrange(params), new ApiCallback<SuccessResp>() {

            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onBanerRearRange(model);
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
        });
    }
}
