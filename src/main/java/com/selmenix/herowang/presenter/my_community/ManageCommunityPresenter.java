/*
 * Loads a paged list of communities and sends enable, disable and remove requests for one
 * community, passing each result to an attached ManageCommunityView. Every method builds a
 * parameter map and registers the APIService call with addSubscription. The callback forwards the
 * model or the failure message to the view, and drops it when getView() returns null. The action
 * methods take a list index that is never sent and is only passed back to the view with the
 * response.
 */
package com.selmenix.herowang.presenter.my_community;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.CommunitiesRes;
import com.selmenix.herowang.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class ManageCommunityPresenter extends BasePresenter<ManageCommunityView> {

    public ManageCommunityPresenter(ManageCommunityView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Unlike the member lists, this sends no countTotal or communityId, only the page start marker
     * and the limit as text; a limit of 10 becomes "10".
     */
    public void postListCommunities(String marker, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("marker", marker);  // 每页的起始点
        params.put("limit", "" + limit);  // 每页的记录数

        addSubscription(APIService.postListCommunities(params), new ApiCallback<CommunitiesRes>() {
            @Override
            public void onSuccess(CommunitiesRes model) {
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
     * Sends only communityId. posion is final so the anonymous callback can capture it, and it
     * returns unchanged in onDisEnable.
     */
    public void postDisEnableCommunities(String communityId, final int posion) {
        Map<String, String> params = new HashMap<>();
        params.put("communityId", communityId);

        addSubscription(APIService.postDisEnableCommunities(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null)  getView().onDisEnable(model, posion);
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
     * Mirrors postDisEnableCommunities, but calls postEnableCommunities and reports through
     * onEnable.
     */
    public void postEnableCommunities(String communityId, final int posion) {
        Map<String, String> params = new HashMap<>();
        params.put("communityId", communityId);

        addSubscription(APIService.postEnableCommunities(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null)  getView().onEnable(model, posion);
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
     * The community argument is sent under the key communityId, so callers pass the id here.
     */
    public void postRemoveCommunities(String community, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("communityId", community);

        addSubscription(APIService.postRemoveCommunities(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null)  getView().onRemoveCommunity(model, position);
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
