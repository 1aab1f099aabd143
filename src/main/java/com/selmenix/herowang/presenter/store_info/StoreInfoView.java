/*
 * Callbacks that StoreInfoPresenter uses to hand upload, code, profile-update and profile-load
 * results back to the screen.
 */
package com.selmenix.herowang.presenter.store_info;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.MediaRes;
import com.selmenix.herowang.resp.UploadResp;

public interface StoreInfoView extends BaseView {
    /**
     * path is the local path given to postUploadPic, returned unchanged.
     */
    void onCoverSuccess(UploadResp resp, String path);
    void onScondCode(String code);
    void onMediaInfo(MediaRes res);

    void onBaseInfo(MediaRes res);
}
