/*
 * Callbacks LiveCreatePresenter uses, one per request. The two upload callbacks also receive the
 * local path the caller passed in, because the shared upload request returns only an UploadResp.
 */
package com.selmenix.herowang.presenter.live;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

public interface LiveCreateView extends BaseView{
    void onSuccess(SuccessResp model);
    void onRemoveCourse(SuccessResp model);
    void onCoverSuccess(UploadResp model,String path);
    void onAudioSuccess(UploadResp model,String path);
    void onGetDetailSuccess(EditProductRes model);
    void onGetChanelsSuccess(MediaModulesResp model);
}
