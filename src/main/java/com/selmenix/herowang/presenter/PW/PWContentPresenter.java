/*
 * Requests an upload slot for a picture and hands the server's UploadResp, together with the
 * caller's local path, to the attached PWContentView. The constructor runs onCreate before
 * attaching the view, and the request is registered through addSubscription. Each callback checks
 * getView, so a response that arrives after the view is gone is dropped.
 */
package com.selmenix.herowang.presenter.PW;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

public class PWContentPresenter extends BasePresenter<PWContentView> {


    public PWContentPresenter(PWContentView view) {
        onCreate();
        this.attachView(view);
    }

    public void postUploadPic(String name,
                              String fileName,
                              int fileSize,
                              final String path) {
        // Only the namespace, file name and size are sent, all as strings; for example, a size of
        // 2048 becomes "2048".
        Map params = new HashMap<>();
        params.put("namespace", name);
        params.put("fileName", "" + fileName);
        params.put("fileSize", "" + fileSize);
        addSubscription(APIService.postDashboardUploadFile(params), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() == null) return;
                // The path was never sent to the server; it is handed back unchanged so the view
                // can link the response to its local file.
                getView().onSuccess(model,path);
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
