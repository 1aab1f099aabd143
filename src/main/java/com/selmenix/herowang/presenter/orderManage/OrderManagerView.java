/*
 * Callbacks through which OrderManagePresenter delivers its results. onGetUserInfo also receives
 * the id the caller passed in, and errors go to the inherited showErrorMessage.
 */
package com.selmenix.herowang.presenter.orderManage;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.OrderManagerResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UserInfoRes;

public interface OrderManagerView extends BaseView {
    void onOrderListSuccess(OrderManagerResp res);
    void onSendProductSuccess(SuccessResp resp);
    void onGetUserInfo(UserInfoRes res , String communityId);
}
