/*
 * Drives a live-stream screen. It loads detail, messages, the publish URL, rankings, mutable data,
 * share and trainer info; it sends messages; it looks up, mutes and unmutes audience members; and
 * it changes the stream's state. Each method passes an APIService call and an ApiCallback to
 * addSubscription. The callback forwards the response to one LiveDetailView method, or the message
 * to showErrorMessage, and skips delivery when getView() returns null. The presenter has no fields
 * of its own, so calls are independent. terminateLive is the only method whose failure also
 * invokes its result callback.
 */
package com.selmenix.herowang.presenter.live;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.bean.ui.ShareBean;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.AudienceInfoResp;
import com.selmenix.herowang.resp.LiveDetailBean;
import com.selmenix.herowang.resp.LiveMutableBean;
import com.selmenix.herowang.resp.LivePublishUrlBean;
import com.selmenix.herowang.resp.LiveRewardRankBean;
import com.selmenix.herowang.resp.LiveTeacherInfoResp;
import com.selmenix.herowang.resp.LiveVmsgsBean;
import com.selmenix.herowang.resp.SuccessResp;

import java.util.HashMap;

public class LiveDetailPresenter extends BasePresenter<LiveDetailView> {

    /**
     * onCreate runs before attachView, so the presenter is set up before it is bound to the view.
     */
    public LiveDetailPresenter(LiveDetailView view) {
        onCreate();
        attachView(view);
    }

    /**
     * liveId is the int key that every stream request here takes, except postLiveTrainerAuthInfo,
     * which takes it as a String.
     */
    public void getLiveDetail(int liveId) {
        addSubscription(APIService.getLiveDetail(liveId), new ApiCallback<LiveDetailBean>() {
            @Override
            public void onSuccess(LiveDetailBean model) {
                // The null check drops a response that arrives with no view attached. The same
                // guard wraps every callback in this class.
                if (getView() != null) {
                    getView().onLiveDetailResponse(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            // onFinish does nothing, so any loading state the view shows is not cleared by this
            // presenter after either outcome.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Reads the message list. sendVmsgs does not reload it on success, so the caller has to call
     * this again to see new messages.
     */
    public void getVmsgs(int liveId) {

        addSubscription(APIService.getVmsgs(liveId), new ApiCallback<LiveVmsgsBean>() {
            @Override
            public void onSuccess(LiveVmsgsBean model) {
                if (getView() != null) {
                    getView().onLiveVmsgsResponse(model);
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
     * text is passed to APIService as given, and success only reports the SuccessResp to
     * onSendVmsgsResponse.
     */
    public void sendVmsgs(int liveId, String text) {

        addSubscription(APIService.sendVmsgs(liveId, text), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onSendVmsgsResponse(model);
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
     * Nothing is cached, so each call makes a new request and reports to onLivePublishUrlResponse.
     */
    public void getLivePublishUrl(int liveId) {

        addSubscription(APIService.getLivePublishUrl(liveId), new ApiCallback<LivePublishUrlBean>() {
            @Override
            public void onSuccess(LivePublishUrlBean model) {
                if (getView() != null) {
                    getView().onLivePublishUrlResponse(model);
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
     * userId names the audience member within liveId. muteUser and unmuteUser take the same pair.
     */
    public void audienceInfo(int liveId, String userId) {

        addSubscription(APIService.audienceInfo(liveId, userId), new ApiCallback<AudienceInfoResp>() {
            @Override
            public void onSuccess(AudienceInfoResp model) {
                if (getView() != null) {
                    getView().onAudienceInfoResponse(model);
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
     * Mute and unmute report to separate callbacks, onMuteUserResponse and onUnMuteUserResponse,
     * so the view can tell which action finished.
     */
    public void muteUser(int liveId, String userId) {

        addSubscription(APIService.muteUser(liveId, userId), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onMuteUserResponse(model);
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

    public void unmuteUser(int liveId, String userId) {

        // Same request shape as muteUser; on failure it only shows the message.
        addSubscription(APIService.unmuteUser(liveId, userId), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onUnMuteUserResponse(model);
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
     * Start, terminate, remove, afk and go back each have their own APIService call and view
     * callback. This presenter does not check the stream's current state before sending any of
     * them.
     */
    public void startLive(int liveId) {

        addSubscription(APIService.startLive(liveId), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onLiveStart(model);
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

    public void terminateLive(int liveId) {

        // On success the SuccessResp goes to onLiveTerminate; the failure path below also reaches
        // that callback.
        addSubscription(APIService.terminateLive(liveId), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onLiveTerminate(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                    // Unlike every other failure path here, this one also calls onLiveTerminate
                    // with null after the error message. The view's terminate handling therefore
                    // runs whether or not the request succeeded, and onLiveTerminate must accept
                    // null.
                    getView().onLiveTerminate(null);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Failure here only shows the message; onLiveRemove is called on success alone.
     */
    public void removeLive(int liveId) {

        addSubscription(APIService.removeLive(liveId), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onLiveRemove(model);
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
     * Reports to onLiveAfk; gobackLive below follows the same pattern with onLiveGoback.
     */
    public void afkLive(int liveId) {

        addSubscription(APIService.afkLive(liveId), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onLiveAfk(model);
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

    public void gobackLive(int liveId) {

        // As with afkLive, a failure only shows the message and onLiveGoback is not called.
        addSubscription(APIService.gobackLive(liveId), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onLiveGoback(model);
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
     * Same request as LiveContributionPresenter.getLiveRewardRank, but the result goes to this
     * view's onLiveRewardRankResponse; marker and limit pass through unchanged.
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

    public void getLiveMutable(int liveId) {
        // The LiveMutableBean reply goes to onGetLiveMutable; nothing is kept here between calls.
        addSubscription(APIService.getLiveMutable(liveId), new ApiCallback<LiveMutableBean>() {
            @Override
            public void onSuccess(LiveMutableBean model) {
                if (getView() != null) {
                    getView().onGetLiveMutable(model);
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
     * The ShareBean model comes from the bean.ui package rather than resp, unlike the other
     * responses in this class.
     */
    public void postLiveShare(int liveId){
        addSubscription(APIService.postLiveShare(liveId), new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean model) {
                if (getView() != null) {
                    getView().onShareResponse(model);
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
     * Unlike the int-based methods, liveId is a String here. It is sent with platform as form
     * fields in a map, and both values are put in as given, so a null argument stays a null map
     * value.
     */
    public void postLiveTrainerAuthInfo(String liveId,String platform){
        HashMap<String,String> map=new HashMap<>();
        map.put("liveId",liveId);
        map.put("platform",platform);
        addSubscription(APIService.postLiveTrainerAuthInfo(map), new ApiCallback<LiveTeacherInfoResp>() {
            @Override
            public void onSuccess(LiveTeacherInfoResp model) {
                if (getView() != null) {
                    getView().onLiveTrainerAuthInfo(model);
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
