/*
 * Results ShopSaveIconPresenter delivers; onCoverSuccess gets back the local path that was passed
 * to postUploadPic.
 */
package com.selmenix.herowang.presenter.shop_beauty;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

public interface ShopSaveIconView extends BaseView {

    void onSaveChanels(SuccessResp resp);

    void onCoverSuccess(UploadResp resp, String path);
}
