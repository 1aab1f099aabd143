/*
 * Callbacks a screen implements to receive CommunityMemsPresenter results: one for a page of
 * members, and others for member actions, each echoing the list index the request was made for.
 */
package com.selmenix.herowang.presenter.my_community;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.CommunityMemsRes;
import com.selmenix.herowang.resp.SuccessResp;

public interface CommunityMemsView extends BaseView {
    void onListCommunity(CommunityMemsRes model);

    void onRemoveMember(SuccessResp model, int position);

    void onSaveOwner(SuccessResp model, int position);

    void onSaveAdmin(SuccessResp model, int position);

    void onRemoveAdmin(SuccessResp model, int position);

    void onMuteMember(SuccessResp model, int position);

    void onUnMuteMember(SuccessResp model, int position);
}
