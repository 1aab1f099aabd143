/*
 * Receives MyCommunityPresenter results: the upload response paired with the local path it was
 * made for, and the save outcome.
 */
package com.selmenix.herowang.presenter.my_community;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

public interface MyCommunityView extends BaseView {
    void onCoverSuccess(UploadResp model, String path);

    void onSaveCommunity(SuccessResp model);
}
