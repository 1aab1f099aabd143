/*
 * Callbacks for the share-settings screen from ShareSettingPresenter: the upload response with the
 * caller's path, the save result, and the loaded settings.
 */
package com.selmenix.herowang.presenter.share_setting;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.ShareRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

public interface ShareSettingView extends BaseView {
    void onCoverSuccess(UploadResp model, String url);
    void onSuccess(SuccessResp successResp);
    void onGetSuccess(ShareRes shareRes);
}
