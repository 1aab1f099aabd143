/*
 * Loads two live-stream rankings for a live ID, one by reward and one by share, and passes each
 * result to an attached LiveContributionView. Both methods hand an APIService call and an
 * ApiCallback to addSubscription. Success goes to the matching view method and failure goes to
 * showErrorMessage. Each delivery is skipped when getView() returns null.
 */
package com.selmenix.herowang.presenter.live;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.LiveRewardRankBean;
import com.selmenix.herowang.resp.LiveShareRankBean;

public class LiveContributionPresenter extends BasePresenter<LiveContributionView> {


    public LiveContributionPresenter(LiveContributionView view) {
        onCreate();
        attachView(view);
    }

    /**
     * marker and limit are passed to APIService unchanged, and nothing is stored between calls, so
     * the caller supplies both on every request.
     */
    public void getLiveRewardRank(int liveId, String marker, int limit) {
        addSubscription(APIService.getLiveRewardRank(liveId,marker, limit), new ApiCallback<LiveRewardRankBean>() {
            @Override
            public void onSuccess(LiveRewardRankBean model) {
                if (getView() != null) {
                    getView().onLiveRewardRankResponse(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Same flow as getLiveRewardRank, but it makes the share-rank request and reports to
     * onLiveShareRankResponse.
     */
    public void getLiveShareRank(int liveId, String marker, int limit) {
        addSubscription(APIService.getLiveShareRank(liveId,marker, limit), new ApiCallback<LiveShareRankBean>() {
            @Override
            public void onSuccess(LiveShareRankBean model) {
                if (getView() != null) {
                    getView().onLiveShareRankResponse(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
