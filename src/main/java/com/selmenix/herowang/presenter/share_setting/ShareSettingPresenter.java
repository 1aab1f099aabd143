/*
 * Drives the share-settings screen through three requests: registering an image upload by
 * namespace, file name and size, loading the current settings, and saving settings passed as one
 * string. Each method builds a parameter map and hands the APIService request and a callback to
 * addSubscription. The callback sends the model to the matching ShareSettingView method or the
 * failure text to showErrorMessage, skipping both when getView() returns null. The constructor
 * calls onCreate and then attachView.
 */
package com.selmenix.herowang.presenter.share_setting;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.ShareRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

public class ShareSettingPresenter extends BasePresenter<ShareSettingView> {
    public ShareSettingPresenter(ShareSettingView view) {
        onCreate();
        attachView(view);
    }


    /**
     * path is final so the anonymous callback can capture it; it is not put in the request but
     * returned with the upload response through onCoverSuccess.
     */
    public void postUploadPic(String namespace,String fileName,int fileSize,final String path) {
        Map<String,String> params = new HashMap<>();
        params.put("namespace",namespace);
        params.put("fileName",fileName+"");
        // fileSize is sent as decimal text, so 512 becomes "512"; a null fileName becomes the text
        // "null".
        params.put("fileSize",fileSize+"");

        addSubscription(APIService.postDashboardUploadFile(params), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if(getView() != null)
                    getView().onCoverSuccess(model,path);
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

    public void postshareSetting() {
        // The settings are loaded with an empty parameter map.
        Map<String,String> params = new HashMap<>();
        addSubscription(APIService.postshareSetting(params), new ApiCallback<ShareRes>() {
            @Override
            public void onSuccess(ShareRes model) {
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
        });

    }

    public void postsaveShareSetting(String setting) {
        Map<String,String> params = new HashMap<>();
        // The whole setting string is sent under the key setting, as given.
        params.put("setting",setting);
        addSubscription(APIService.postsaveShareSetting(params), new ApiCallback<SuccessResp>() {

            @Override
            public void onSuccess(SuccessResp successResp) {
                if (getView() != null) {
                    getView().onSuccess(successResp);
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
