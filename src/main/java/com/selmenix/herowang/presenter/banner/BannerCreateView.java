/*
 * Declares the success callbacks BanerCreatePresenter calls, one per request kind, each taking the
 * parsed response; errors reach the view through showErrorMessage instead.
 */
package com.selmenix.herowang.presenter.banner;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.BannerDetailRes;
import com.selmenix.herowang.resp.CommunitiesRes;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.ManagerSpeProRes;
import com.selmenix.herowang.resp.ProductListManagerRes;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.resp.SpeProDetailRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

public interface BannerCreateView extends BaseView {
    /**
     * Besides the upload reply, this also receives the local path the presenter was given, passed
     * through unchanged.
     */
    void onCoverSuccess(UploadResp model, String path);

    void onSaveSuccess(SuccessResp model);

    void onSuccess(SingleProManagerRes model);

    void onGetListSuccess(ProductListManagerRes model);

    void onSCSuccess(ManagerSpeProRes model);

    void onCommunitySuccess(CommunitiesRes model);

    void onBannerDetailSuccess(BannerDetailRes model);

    void onGetDetailSuccess(EditProductRes model);

    void onBundleDetailSuccess(SpeProDetailRes model);
}
