/*
 * Callbacks through which EditCommunityPresenter reports upload, save, remove and detail replies;
 * onCoverSuccess also receives the local path the presenter held for that upload.
 */
package com.selmenix.herowang.presenter.edit;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.EditCommunityRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

/**
 * @ClassName EditCommunityView
 */

public interface EditCommunityView extends BaseView {

    void onSaveCommunity(SuccessResp model);

    void onCoverSuccess(UploadResp model, String path);

    void onRemoveCommunity(SuccessResp model);

    void onGetDetail(EditCommunityRes model);
}
