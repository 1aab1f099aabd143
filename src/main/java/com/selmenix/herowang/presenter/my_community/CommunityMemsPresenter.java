/*
 * Sends community membership requests and passes each response back to an attached
 * CommunityMemsView. Each public method builds a string-to-string parameter map and hands the
 * matching APIService call, with an ApiCallback, to the inherited addSubscription. The callback
 * forwards the success model or the failure message to the view, and drops it when getView()
 * returns null. The three list methods send the same paging parameters and all report through
 * onListCommunity. The per-member actions carry the caller's position through to the view callback
 * without sending it to the server.
 */
package com.selmenix.herowang.presenter.my_community;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.CommunityMemsRes;
import com.selmenix.herowang.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class CommunityMemsPresenter  extends BasePresenter<CommunityMemsView> {

    /**
     * Runs the inherited onCreate hook first, then attaches the view that every callback below
     * reads back through getView().
     */
    public CommunityMemsPresenter(CommunityMemsView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Requests one page of a community's member list. The marker is stored unchanged, so a null
     * marker becomes a null map value, which HashMap accepts. The limit is turned into its decimal
     * text, so a limit of 20 is sent as "20".
     */
    public void postCommunityMems(String communityId, String marker, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("marker", marker);  // 每页的起始点
        params.put("limit", "" + limit);  // 每页的记录数
        // Always sent as "true", so every page request asks for the total count.
        params.put("countTotal", "true");  // 是否计算总页数
        params.put("communityId", communityId);  // 社区ID

        // Success goes to onListCommunity and failure goes to showErrorMessage from BaseView;
        // onFinish does nothing.
        addSubscription(APIService.postCommunityMems(params), new ApiCallback<CommunityMemsRes>() {
            @Override
            public void onSuccess(CommunityMemsRes model) {
                // The null check discards the page when no view is attached at the time the
                // response arrives.
                if (getView() != null)  getView().onListCommunity(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Uses the same parameters and the same view callback as postCommunityMems, but sends them
     * through postCommunityMutes. A view that issues both requests cannot tell the results apart
     * by callback alone, so it has to remember which list it asked for.
     */
    public void postCommunityMutes(String communityId, String marker, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("marker", marker);  // 每页的起始点
        params.put("limit", "" + limit);  // 每页的记录数
        params.put("countTotal", "true");  // 是否计算总页数
        params.put("communityId", communityId);  // 社区ID

        addSubscription(APIService.postCommunityMutes(params), new ApiCallback<CommunityMemsRes>() {
            @Override
            public void onSuccess(CommunityMemsRes model) {
                if (getView() != null)  getView().onListCommunity(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Uses the same paging parameters through postCommunityBlacks, and the page is likewise
     * delivered to onListCommunity.
     */
    public void postCommunityBlacks(String communityId, String marker, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("marker", marker);  // 每页的起始点
        params.put("limit", "" + limit);  // 每页的记录数
        params.put("countTotal", "true");  // 是否计算总页数
        params.put("communityId", communityId);  // 社区ID

        addSubscription(APIService.postCommunityBlacks(params), new ApiCallback<CommunityMemsRes>() {
            @Override
            public void onSuccess(CommunityMemsRes model) {
                if (getView() != null)  getView().onListCommunity(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Sends only userId and communityId to postCommunitySaveOwner. position is final so the
     * anonymous callback can capture it, and it only travels back to the view: position 3 returns
     * as onSaveOwner(model, 3).
     */
    public void postSaveOwner(String userId, String communityId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("communityId", communityId);  // 社区ID

        addSubscription(APIService.postCommunitySaveOwner(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) getView().onSaveOwner(model, position);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Has the same request shape as postSaveOwner, but sends it to postCommunitySaveAdm and
     * reports through onSaveAdmin with the caller's position.
     */
    public void postSaveAdmin(String userId, String communityId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("communityId", communityId);  // 社区ID

        addSubscription(APIService.postCommunitySaveAdm(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) getView().onSaveAdmin(model, position);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the request to postCommunityRemoveAdm; the view gets onRemoveAdmin with the same
     * position it passed in.
     */
    public void postRemoveAdmin(String userId, String communityId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("communityId", communityId);  // 社区ID

        addSubscription(APIService.postCommunityRemoveAdm(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) getView().onRemoveAdmin(model, position);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Removes a member through postRemoveMems and reports back through onRemoveMember with the
     * position.
     */
    public void postRemoveMems(String userId, String communityId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("communityId", communityId);  // 社区ID

        addSubscription(APIService.postRemoveMems(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) getView().onRemoveMember(model, position);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The only member action with a third parameter: days is sent as decimal text next to userId
     * and communityId, so 7 becomes "7". The view gets onMuteMember with the position, not the day
     * count.
     */
    public void postMute(String userId, String communityId, final int position, final int days) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("communityId", communityId);  // 社区ID
        params.put("days", "" + days);

        addSubscription(APIService.postMute(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) getView().onMuteMember(model, position);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends just userId and communityId to postUnMute and answers through onUnMuteMember with the
     * position.
     */
    public void postUnMute(String userId, String communityId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("communityId", communityId);  // 社区ID

        addSubscription(APIService.postUnMute(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) getView().onUnMuteMember(model, position);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends userId and communityId to postBlackMems. As with the other member actions, position
     * goes only to the success callback and errors go to showErrorMessage.
     */
    public void postBlackMems(String userId, String communityId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("communityId", communityId);  // 社区ID

        addSubscription(APIService.postBlackMems(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) getView().onUnMuteMember(model, position);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the same two parameters to postRemoveBlack, and position is again only handed back on
     * success.
     */
    public void postRemoveBlack(String userId, String communityId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("communityId", communityId);  // 社区ID

        addSubscription(APIService.postRemoveBlack(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) getView().onUnMuteMember(model, position);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
