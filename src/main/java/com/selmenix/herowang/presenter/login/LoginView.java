/*
 * Login screen callbacks. LoginPresenter calls onSuccess with the login reply, and errors arrive
 * through showErrorMessage inherited from BaseView.
 */
package com.selmenix.herowang.presenter.login;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.LoginResp;
import com.selmenix.herowang.resp.RefreshRes;
import com.selmenix.herowang.resp.SuccessResp;

public interface LoginView extends BaseView {
    /**
     * 登陆成功
     * @param loginResp
     */
    void onSuccess(LoginResp loginResp);

    void onRefreshSuccess(RefreshRes resp);

    void onUploadLogSuccess(SuccessResp resp);
}
