/*
 * Posts a file's namespace, name and size to APIService.postDashboardUploadFile and reports the
 * outcome to the attached BaseCopyView: success passes the response with the caller's local path,
 * and failure passes the error text to showErrorMessage.
 */
package com.selmenix.herowang.ui.activity.base;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

public class BaseCopyPresenter  extends BasePresenter<BaseCopyView> {
    public BaseCopyPresenter(BaseCopyView view) {
        onCreate();
        attachView(view);
    }

    public void postUploadPic(String namespace, final String fileName, int fileSize, final String path){
        Map<String, String> params = new HashMap<>();
        params.put("namespace", namespace);
        // Values are concatenated onto empty strings to fill the string map, so a null fileName
        // becomes the text null.
        params.put("fileName", ""+fileName);
        params.put("fileSize", ""+fileSize);
        addSubscription(APIService.postDashboardUploadFile(params), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                // The view may be detached by the time the response arrives, so each callback
                // checks getView first; path is never sent and only travels back to
                // onCoverSuccess.
                if (getView()!=null){
                    getView().onCoverSuccess(model,path);
                }
            }
            @Override
            public void onFailure(String msg) {
                if (getView()!=null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
