/*
 * Callbacks for a name-card screen: the upload response paired with the caller's path, the save
 * result, and the loaded card.
 */
package com.selmenix.herowang.presenter.share_setting;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.CardResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

public interface CardCodeView extends BaseView{

    void onCoverSuccess(UploadResp model, String url);
    void onSuccess(SuccessResp successResp);
    void onGetSuccess(CardResp model);
}
