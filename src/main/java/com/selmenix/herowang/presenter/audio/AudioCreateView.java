/*
 * Callbacks that AudioCreatePresenter uses to report results. The two upload callbacks receive the
 * UploadResp together with the url given to the request, and errors arrive through
 * showErrorMessage from BaseView.
 */
package com.selmenix.herowang.presenter.audio;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

public interface AudioCreateView extends BaseView {
    void onSuccess(SuccessResp successResp);

    void onRemoveCourse(SuccessResp successResp);

    void onCoverSuccess(UploadResp uploadResp, String url);

    void onAudioSuccess(UploadResp uploadResp, String url);

    void onGetDetailSuccess(EditProductRes editProductRes);

    void onGetChanelsSuccess(MediaModulesResp mediaModulesResp);
}
