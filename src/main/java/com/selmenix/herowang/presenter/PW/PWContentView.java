/*
 * Receives the upload response from PWContentPresenter together with the local path the caller
 * supplied.
 */
package com.selmenix.herowang.presenter.PW;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.UploadResp;

public interface PWContentView extends BaseView {
    public void onSuccess(UploadResp resp, String path);
}
