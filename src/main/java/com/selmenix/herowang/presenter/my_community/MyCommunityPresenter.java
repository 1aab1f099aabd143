/*
 * Uploads a cover file's metadata and saves a community, returning each result or failure message
 * to an attached MyCommunityView while one is present.
 */
package com.selmenix.herowang.presenter.my_community;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

public class MyCommunityPresenter extends BasePresenter<MyCommunityView> {

    public MyCommunityPresenter (MyCommunityView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Sends namespace, file name and file size as text, so a size of 2048 becomes "2048" and a
     * null fileName becomes the text "null". The local path is not sent; it only comes back with
     * the upload result in onCoverSuccess.
     */
    public void postUploadPic(String namespace, String fileName, int fileSize, final String path) {
        Map params = new HashMap<>();
        params.put("namespace", namespace);
        params.put("fileName", "" + fileName);
        params.put("fileSize", "" + fileSize);

        addSubscription(APIService.postDashboardUploadFile(params), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null) getView().onCoverSuccess(model, path);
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
     * Sends the whole community value in one parameter named community. Success is reported
     * through onSaveCommunity with no index.
     */
    public void postSaveCommunities(String community) {
        Map<String, String> params = new HashMap<>();
        params.put("community", community);

        addSubscription(APIService.postSaveCommunities(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null)  getView().onSaveCommunity(model);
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
}
