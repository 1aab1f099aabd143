/*
 * Serves a message screen with two requests: an upload request for a picture, and a user-info
 * lookup by user name. postUploadPic captures path, sequnceId, messageId and isSaveDb in final
 * parameters and hands them back with the reply. This lets the view tie each upload result or
 * failure to the message that started it, even when several uploads are in flight. postIMUserInfo
 * reports through onUserInfoSuccess or showErrorMessage.
 */
package com.selmenix.herowang.presenter.message;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.resp.UserInfoRes;

import java.util.HashMap;
import java.util.Map;

public class MessagePresenter extends BasePresenter<MessageView> {

    public MessagePresenter(MessageView mv) {
        onCreate();
        attachView(mv);
    }

    /**
     * Only namespace, fileName and fileSize are sent to the server; the other four arguments stay
     * local and are echoed back to onCoverSuccess or onConverFailed.
     */
    public void postUploadPic(String namespace, String fileName, int fileSize, final String path, final String sequnceId,
                              final String messageId, final boolean isSaveDb) {
        Map<String, String> params = new HashMap<>();
        params.put("namespace", namespace);
        // Concatenating with an empty string turns a null fileName into the text "null" rather
        // than a null value, whereas a null namespace stays null.
        params.put("fileName", "" + fileName);
        params.put("fileSize", "" + fileSize);
        addSubscription(APIService.postDashboardUploadFile(params),
                new ApiCallback<UploadResp>() {
                    @Override
                    public void onSuccess(UploadResp model) {
                        if (getView() != null) {
                            getView().onCoverSuccess(model, path, sequnceId, messageId, isSaveDb);
                        }
                    }

                    // Failure goes to onConverFailed instead of showErrorMessage, so the view also
                    // learns which path and ids the failed upload belonged to.
                    @Override
                    public void onFailure(String msg) {
                        if (getView() != null) {
                            getView().onConverFailed(msg, path, sequnceId, messageId);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * userName is sent under the plural key usernames as a single string, without being split.
     */
    public void postIMUserInfo(String userName) {
        Map<String, String> params = new HashMap<>();
        params.put("usernames", userName);
        addSubscription(APIService.postIMUserInfo(params),
                new ApiCallback<UserInfoRes>() {
                    @Override
                    public void onSuccess(UserInfoRes model) {
                        if (getView() != null) {
                            getView().onUserInfoSuccess(model);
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
