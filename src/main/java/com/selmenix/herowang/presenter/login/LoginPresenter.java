/*
 * Logs a user in either with wxOpenId or with a username and password. Both methods build a string
 * map and post it to the same APIService.postDashboardLogin call. Both replies go to onSuccess or
 * showErrorMessage, each guarded by a null check on getView(). postUploadLog bypasses the view and
 * hands the work directly to UploadFileLog.
 */
package com.selmenix.herowang.presenter.login;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.LoginResp;
import com.selmenix.herowang.utils.UploadFileLog;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView> {
    public LoginPresenter(LoginView view) {
        onCreate();
        attachView(view);
    }

    /**
     * The map carries a single entry, wx mapped to wxOpenId; a null id is stored as a null value,
     * because HashMap allows null values.
     */
    public void postLoginWx(String wxOpenId) {
        Map<String, String> params = new HashMap<>();
        params.put("wx", wxOpenId);
        addSubscription(APIService.postDashboardLogin(params),
                new ApiCallback<LoginResp>() {
                    @Override
                    public void onSuccess(LoginResp model) {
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

    /**
     * Sends username and password as two map entries to the same call that postLoginWx uses, so
     * the view receives the same LoginResp type for either login path.
     */
    public void postLoginPhone(String username, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        addSubscription(APIService.postDashboardLogin(params),
                new ApiCallback<LoginResp>() {
                    @Override
                    public void onSuccess(LoginResp model) {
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

    /**
     * Delegates straight to UploadFileLog.upload with a fixed first argument of 1. No callback is
     * registered, so the view hears nothing back from this call.
     */
    public void postUploadLog(String deviceId, String fileName) {
        UploadFileLog.upload(1, deviceId, fileName);
    }
}
