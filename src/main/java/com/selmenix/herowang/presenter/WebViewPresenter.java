/*
 * Asks the server for web page addresses (course, shop, admin, bundle and community) and for an
 * audio upload slot, and reports to the attached WebViewIView. Every URL request ends in the same
 * onSuccess callback, so the view gets no sign of which request a SuccessResp answers. The
 * constructor calls onCreate and then attachView. Each request is handed to addSubscription, and
 * each handler skips the view when getView is null.
 */
package com.selmenix.herowang.presenter;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

public class WebViewPresenter extends BasePresenter<WebViewIView> {

    public WebViewPresenter(WebViewIView view) {
        onCreate();
        this.attachView(view);
    }

    public void postCourseUrl(int type,String id) {
        Map<String, String> params = new HashMap<>();
        // type is sent as text, so 2 becomes "2", and it is sent alongside the course id under
        // "courseId".
        params.put("type",type+"");
        params.put("courseId",id);
        addSubscription(APIService.postCourseUrl(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() == null) return;
                getView().onSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void postShopUrl() {
        Map<String, String> params = new HashMap<>();
        // An empty map is sent, so this request carries no parameters.
        addSubscription(APIService.postShopUrl(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() == null) return;
                getView().onSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void postAdminUrl() {
        Map<String, String> params = new HashMap<>();
        // As in postShopUrl, the parameter map stays empty.
        addSubscription(APIService.postAdminUrl(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() == null) return;
                getView().onSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void postbundleUrl(String bundleId) {
        Map<String, String> params = new HashMap<>();
        // The id goes under the "bundleId" key, and the response is handled exactly as for the
        // course URL.
        params.put("bundleId",bundleId);
        addSubscription(APIService.postbundleUrl(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() == null) return;
                getView().onSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void postCommunityUrl(String communityId) {
        Map<String, String> params = new HashMap<>();
        // The id goes under the "communityId" key, with the same result handling as the other URL
        // requests.
        params.put("communityId",communityId);
        addSubscription(APIService.postCommunityUrl(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() == null) return;
                getView().onSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Unlike the picture uploads in the PW presenters, the name, file name and size go to an
     * APIService overload as separate arguments rather than in a map. path and creatId are not
     * sent; the callback captures them and returns them unchanged to onAudioSuccess with the
     * response.
     */
    public void postUploadPic(String nameparm,
                              String fileaparmName,
                              int fileSizeparm,
                              final String path,
                              final String creatId) {

        addSubscription(APIService.postDashboardUploadFile(nameparm,fileaparmName,fileSizeparm), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() == null) return;
                // Passing creatId back lets the view attach the uploaded audio to the item it was
                // recorded for, without keeping its own record of pending uploads.
                getView().onAudioSuccess(model,path,creatId);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            // onFinish does nothing here, so no cleanup follows either a success or a failure.
            @Override
            public void onFinish() {

            }
        });
    }
}
