/*
 * Callbacks ImUserInfoPresenter uses to return user info and session refresh results; failures
 * come through showErrorMessage instead.
 */
package com.selmenix.herowang.presenter.im_userinfo;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.RefreshRes;
import com.selmenix.herowang.resp.UserInfoRes;

public interface ImUserInfoView extends BaseView{

    void onSuccess(UserInfoRes model);

    void onRefreshSuccess(RefreshRes model);
}
