/*
 * View contract for PWCreatePresenter, with one callback per request (save, cover upload with its
 * local path, and detail load), plus showErrorMessage inherited from BaseView.
 */
package com.selmenix.herowang.presenter.PW;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

public interface PWCreateView extends BaseView {
    public void onSuccess(SuccessResp resp);
    public void onCoverSuccess(UploadResp resp, String path);
    public void onGetDetailSuccess(EditProductRes resp);
}
