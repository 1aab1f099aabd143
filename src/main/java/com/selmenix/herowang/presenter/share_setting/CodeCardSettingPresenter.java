/*
 * Handles name-card editing for a CardCodeView through three requests: registering an image upload
 * by namespace, file name and size, saving the card passed as one string, and loading the saved
 * card. Each request is handed with its callback to addSubscription. Each callback checks
 * getView() for null before forwarding a model to the view or an error text to showErrorMessage.
 * The view is attached in the constructor right after onCreate.
 */
package com.selmenix.herowang.presenter.share_setting;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.CardResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

public class CodeCardSettingPresenter extends BasePresenter<CardCodeView>{

    public CodeCardSettingPresenter(CardCodeView view) {
        onCreate();
        attachView(view);
    }


    /**
     * path is final so the anonymous callback can capture it; it is not sent to the server but
     * handed back with the upload response through onCoverSuccess.
     */
    public void postUploadPic(String namespace,String fileName,int fileSize,final String path) {
        Map<String,String> params = new HashMap<>();
        params.put("namespace",namespace);
        // Concatenating with "" turns a null fileName into the text "null"; fileSize 2048 becomes
        // "2048".
        params.put("fileName",fileName+"");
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

    public void postSaveCard(String card) {
        Map<String,String> params = new HashMap<>();
        // The whole card goes as one string under the key card.
        params.put("card",card);
        addSubscription(APIService.postSaveNameCard(params), new ApiCallback<SuccessResp>() {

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

    public void postGetCard() {
        // No parameters are sent when loading the card.
        Map<String,String> params = new HashMap<>();
        addSubscription(APIService.postGetNameCard(params), new ApiCallback<CardResp>() {
            @Override
            public void onSuccess(CardResp successResp) {
                if (getView() != null) {
                    getView().onGetSuccess(successResp);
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
