/*
 * Presenter that saves the channel string and registers an image upload, reporting results to
 * ShopSaveIconView. Both methods fill a string map, pair an APIService call with an ApiCallback,
 * and hand them to addSubscription. Each callback checks getView for null before calling the view,
 * and failures go to showErrorMessage.
 */
package com.selmenix.herowang.presenter.shop_beauty;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

public class ShopSaveIconPresenter extends BasePresenter<ShopSaveIconView> {
    public ShopSaveIconPresenter(ShopSaveIconView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Sends the channels string under the channels key to postSaveChannels. Success is reported
     * through onSaveChanels, with the reply passed unchanged.
     */
    public void postSaveModules(String channels) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("channels", channels);
        ApiCallback<SuccessResp> apiCallback = new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (null != getView()) {
                    getView().onSaveChanels(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (null != getView()) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        addSubscription(APIService.postSaveChannels(map), apiCallback);
    }

    /**
     * Only namespace, file name and size are sent, never the file contents. The path is not sent;
     * the callback captures it so that onCoverSuccess can pair the server's reply with the local
     * file.
     */
    public void postUploadPic(String nameSpace, String fileName, int fileSize, String path) {
        Map<String, String> map = new HashMap<>();
        map.put("namespace", nameSpace);
        map.put("fileName", fileName + ""); //文件名称
        // Concatenation turns the int into decimal text, so a size of 2048 is sent as "2048". For
        // the same reason a null fileName two lines up is sent as the text "null".
        map.put("fileSize", fileSize + "");//文件大小
        ApiCallback<UploadResp> loginApiCallback = new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (null != getView()) {
                    getView().onCoverSuccess(model, path);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (null != getView()) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        addSubscription(APIService.postDashboardUploadFile(map), loginApiCallback);
    }
}
