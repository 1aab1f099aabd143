/*
 * Drives the live-room admin screen: it fetches a page of admins, requests an admin invitation and
 * removes an admin, each by wrapping an APIService call in an ApiCallback and passing it to
 * addSubscription from BasePresenter. Results go to the attached LiveManagerView through
 * onLiveAdmins, onInviteAdmin or onRemoveAdmin, and every failure text goes to showErrorMessage.
 * Each callback checks getView() for null first, so a reply that arrives while getView() returns
 * null is dropped without error.
 */
package com.selmenix.herowang.presenter.live;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.LiveAdminListBean;
import com.selmenix.herowang.resp.LiveInviteBean;
import com.selmenix.herowang.resp.SuccessResp;

public class LiveManagerPresenter extends BasePresenter<LiveManagerView> {
    /**
     * Calls onCreate before attachView, the same order every presenter in this package uses in its
     * constructor.
     */
    public LiveManagerPresenter(LiveManagerView att) {
        onCreate();
        attachView(att);
    }

    /**
     * Requests the admins of liveId one page at a time: marker and limit go straight to
     * APIService.getLiveAdmin, and the bean reaches onLiveAdmins unchanged.
     */
    public void getLiveAdmin(int liveId, String marker, int limit) {
        addSubscription(APIService.getLiveAdmin(liveId, marker, limit),
                new ApiCallback<LiveAdminListBean>() {
                    @Override
                    public void onSuccess(LiveAdminListBean model) {
                        if (getView() != null) {
                            getView().onLiveAdmins(model);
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
     * asUrl is forwarded to APIService.inviteAdmin as given, and the LiveInviteBean reply goes to
     * onInviteAdmin.
     */
    public void inviteAdmin(int liveId, boolean asUrl) {
        addSubscription(APIService.inviteAdmin(liveId, asUrl),
                new ApiCallback<LiveInviteBean>() {
                    @Override
                    public void onSuccess(LiveInviteBean model) {
                        if (getView() != null) {
                            getView().onInviteAdmin(model);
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
     * The view gets back only the SuccessResp, not userId, so it must itself keep track of which
     * user it asked to remove.
     */
    public void removeAdmin(int liveId, int userId) {
        addSubscription(APIService.removeAdmin(liveId, userId),
                new ApiCallback<SuccessResp>() {
                    @Override
                    public void onSuccess(SuccessResp model) {
                        if (getView() != null) {
                            getView().onRemoveAdmin(model);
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
