/*
 * Drives the community editing screen through four requests: file upload, save, remove and detail
 * lookup. Each public method builds a map of string parameters, passes the matching APIService
 * call to addSubscription, and routes the reply to one EditCommunityView method. Every failure
 * goes to showErrorMessage. Each callback does nothing when getView() returns null, so a reply
 * that arrives with no view attached is dropped.
 */
package com.selmenix.herowang.presenter.edit;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.EditCommunityRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName EditCommunityPresenter
 */

public class EditCommunityPresenter extends BasePresenter<EditCommunityView> {

    /**
     * Calls onCreate before attachView, so the view is attached by the time the constructor
     * returns and any request can report to it.
     */
    public EditCommunityPresenter(EditCommunityView view) {
        onCreate();
        attachView(view);
    }

    /**
     * The local path is not sent. It is final so the callback can capture it and pass it to
     * onCoverSuccess with the server reply, which lets the view match the reply to its file.
     */
    public void postUploadPic(String namespace, String fileName, int fileSize, final String path) {

        Map<String, String> params = new HashMap<>();
        params.put("namespace", namespace);
        // Concatenation turns a null fileName into the text null rather than a null value.
        params.put("fileName", fileName + "");
        params.put("fileSize", fileSize + "");

        addSubscription(APIService.postDashboardUploadFile(params), new ApiCallback<UploadResp>() {
            @Override public void onSuccess(UploadResp model) {
                if (getView() != null) {
                    getView().onCoverSuccess(model, path);
                }
            }

            @Override public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override public void onFinish() {

            }
        });
    }

    public void postSaveCommunities(String community) {
        Map<String, String> params = new HashMap<>();
        // The whole community payload travels as a single string value under the key community.
        params.put("community", community);
        addSubscription(APIService.postSaveCommunities(params), new ApiCallback<SuccessResp>() {
            @Override public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onSaveCommunity(model);
                }
            }

            @Override public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override public void onFinish() {

            }
        });
    }

    public void postRemoveCommunities(String community) {
        Map<String, String> params = new HashMap<>();
        // The argument is sent under the key communityId, the same key the detail lookup uses.
        params.put("communityId", community);
        addSubscription(APIService.postRemoveCommunities(params), new ApiCallback<SuccessResp>() {
            @Override public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onRemoveCommunity(model);
                }
            }

            @Override public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override public void onFinish() {

            }
        });
    }

    public void postDetailsCommunities(String communityId) {
        Map<String, String> params = new HashMap<>();
        params.put("communityId", communityId);
        addSubscription(APIService.postDetailsCommunities(params), new ApiCallback<EditCommunityRes>() {
            @Override public void onSuccess(EditCommunityRes model) {
                if (getView() != null) {
                    getView().onGetDetail(model);
                }
            }

            @Override public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override public void onFinish() {

            }
        });
    }
}
