/*
 * Callbacks EditPwPresenter uses to deliver course save and remove results, upload replies with
 * their local path, course details and channel modules.
 */
package com.selmenix.herowang.presenter.edit;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

/**
 * @ClassName EditPwView
 */

public interface EditPwView extends BaseView {

    void onSuccess(SuccessResp model);

    void onRemoveCourse(SuccessResp model);

    void onCoverSuccess(UploadResp model, String path);

    void onGetDetailSuccess(EditProductRes model);

    void onGetChanelsSuccess(MediaModulesResp model);
}
