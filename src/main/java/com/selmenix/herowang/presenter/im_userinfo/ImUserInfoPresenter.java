/*
 * Fetches user info for a set of IM usernames and refreshes a session over the network, handing
 * each result to an attached ImUserInfoView, and forwards log uploads to UploadFileLog. Each
 * network method builds a string map of form fields and passes the APIService call and an
 * ApiCallback to addSubscription. The callback sends success to a view method and failure to
 * showErrorMessage.
 */
package com.selmenix.herowang.presenter.im_userinfo;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.RefreshRes;
import com.selmenix.herowang.resp.UserInfoRes;
import com.selmenix.herowang.utils.UploadFileLog;

import java.util.HashMap;
import java.util.Map;

public class ImUserInfoPresenter extends BasePresenter<ImUserInfoView> {

    /**
     * onCreate runs before attachView, so the presenter is already set up and bound to its view
     * once the constructor returns.
     */
    public ImUserInfoPresenter(ImUserInfoView view) {
        onCreate();
        attachView(view);
    }

    /**
     * All names travel as one string under the key usernames. Both callbacks check getView(), so a
     * reply that arrives with no view attached is dropped rather than throwing.
     */
    public void postIMUserInfo(String usernames) {
        Map<String, String> map = new HashMap<>();
        map.put("usernames", usernames);
        addSubscription(APIService.postIMUserInfo(map), new ApiCallback<UserInfoRes>() {
            @Override
            public void onSuccess(UserInfoRes model) {
                if (getView() != null) {
                    getView().onSuccess(model);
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

    public void postUploadLog(String deviceId,String fileName){
        UploadFileLog.upload(1,deviceId,fileName);
    }

    public void postRefreshSession(String client) {
        Map<String, String> map = new HashMap<>();
        map.put("client", client);
        addSubscription(APIService.postDashRefreshSession(map), new ApiCallback<RefreshRes>() {
            @Override
            public void onSuccess(RefreshRes model) {
                if (getView() != null) {
                    getView().onRefreshSuccess(model);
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
