/*
 * Receives the reward and share ranking responses from LiveContributionPresenter, one method per
 * request; failures arrive through showErrorMessage instead.
 */
package com.selmenix.herowang.presenter.live;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.LiveRewardRankBean;
import com.selmenix.herowang.resp.LiveShareRankBean;

public interface LiveContributionView extends BaseView {
    void onLiveRewardRankResponse(LiveRewardRankBean model);
    void onLiveShareRankResponse(LiveShareRankBean model);
}
