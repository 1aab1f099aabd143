/*
 * Callbacks for the message screen. The upload pair returns the caller's path and ids unchanged,
 * and only the success callback also carries isSaveDb.
 */
package com.selmenix.herowang.presenter.message;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.resp.UserInfoRes;

public interface MessageView extends BaseView {
    void onCoverSuccess(UploadResp model, String path, String sequnceId, String messageId, boolean isSaveDb);

    void onConverFailed(String msg, String path, String sequnceId, String messageId);

    void onUserInfoSuccess(UserInfoRes model);
}
