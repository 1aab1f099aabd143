/*
 * Receives the results of VedioCreatePresenter's five requests; errors arrive through
 * showErrorMessage, inherited from BaseView.
 */
package com.selmenix.herowang.presenter.vedio;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

public interface VedioCreateView extends BaseView {
    /**
     * path echoes the local path argument given to postUploadPic.
     */
    void onSuccess(UploadResp resp, String path);

    void onGetDetailSuccess(EditProductRes resp);

    void onEditSuccess(SuccessResp resp);

    void onRemoveCourse(SuccessResp resp);
    void onGetChanelsSuccess(MediaModulesResp resp);
}
