/*
 * Results ManagerSpeProPresenter delivers. The methods that take pos receive the index the caller
 * passed in unchanged, and errors arrive through BaseView's showErrorMessage.
 */
package com.selmenix.herowang.presenter.special_pro;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.ManagerSpeProRes;
import com.selmenix.herowang.resp.SuccessResp;

public interface ManagerSpeProView extends BaseView {

    void onGetDetailSuccess(ManagerSpeProRes resp);

    void onUPCourseSuccess(SuccessResp resp,int pos);

    void onDowmCourseSuccess(SuccessResp resp,int pos);

    void onRemoveCourseBundle(SuccessResp res, int pos);
}
