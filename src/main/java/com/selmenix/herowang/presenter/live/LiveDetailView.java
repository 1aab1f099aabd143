/*
 * Callbacks LiveDetailPresenter uses, one per request, each receiving the parsed response; errors
 * arrive through showErrorMessage from BaseView.
 */
package com.selmenix.herowang.presenter.live;

import com.selmenix.herowang.bean.ui.ShareBean;
import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.AudienceInfoResp;
import com.selmenix.herowang.resp.LiveDetailBean;
import com.selmenix.herowang.resp.LiveMutableBean;
import com.selmenix.herowang.resp.LivePublishUrlBean;
import com.selmenix.herowang.resp.LiveRewardRankBean;
import com.selmenix.herowang.resp.LiveTeacherInfoResp;
import com.selmenix.herowang.resp.LiveVmsgsBean;
import com.selmenix.herowang.resp.SuccessResp;

public interface LiveDetailView extends BaseView {
    void onLiveDetailResponse(LiveDetailBean model);

    void onLiveVmsgsResponse(LiveVmsgsBean model);

    /**
     * Receives only a SuccessResp; the sent text is not passed back.
     */
    void onSendVmsgsResponse(SuccessResp model);

    void onLivePublishUrlResponse(LivePublishUrlBean model);

    void onAudienceInfoResponse(AudienceInfoResp model);

    void onMuteUserResponse(SuccessResp model);

    void onUnMuteUserResponse(SuccessResp model);

    void onLiveStart(SuccessResp model);

    /**
     * Called with the response on success and with null after a failed terminate request, so
     * implementations must handle null.
     */
    void onLiveTerminate(SuccessResp model);

    void onLiveRemove(SuccessResp model);

    void onLiveAfk(SuccessResp model);

    void onLiveGoback(SuccessResp model);

    /**
     * LiveContributionView declares the same signature, because both presenters make the same
     * reward-rank request.
     */
    void onLiveRewardRankResponse(LiveRewardRankBean model);

    void onGetLiveMutable(LiveMutableBean model);

    void onShareResponse(ShareBean model);

    void onLiveTrainerAuthInfo(LiveTeacherInfoResp model);
}
