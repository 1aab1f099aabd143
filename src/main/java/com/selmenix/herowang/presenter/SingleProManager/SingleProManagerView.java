/*
 * Callbacks that SingleProManagerPresenter invokes on success, one for each of its requests;
 * failures arrive through showErrorMessage, inherited from BaseView.
 */
package com.selmenix.herowang.presenter.SingleProManager;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

public interface SingleProManagerView extends BaseView {
    void onSuccess(SingleProManagerRes singleProManagerRes);

    void onCourseEnable(int position);

    void onCourseDisabel(int position);

    void onCreatPicSuccess(UploadResp uploadResp, String url,String creatId);

    void onCourseSaveSingle(String creatId);

    void onRemoveCourse(SuccessResp successResp);
}
