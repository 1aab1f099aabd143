/*
 * Callbacks for the banner list screen; those taking a position get back the index the caller
 * passed to BanerPresenter, unchanged.
 */
package com.selmenix.herowang.presenter.banner;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.BanerResp;
import com.selmenix.herowang.resp.SuccessResp;

public interface BannerView extends BaseView {
    void onGetBanners(BanerResp model);

    void onSaveBaner(SuccessResp model);

    void onDeleteBaner(SuccessResp model, int position);

    void onBanerDetail(SuccessResp model);

    void onBanerEnable(SuccessResp model, int position);

    void onBanerDisable(SuccessResp model, int position);

    void onBanerRearRange(SuccessResp model);
}
