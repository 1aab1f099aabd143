/*
 * Receives ManageCommunityPresenter results: a page of communities, or the outcome of an enable,
 * disable or remove action together with the index it was issued for.
 */
package com.selmenix.herowang.presenter.my_community;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.CommunitiesRes;
import com.selmenix.herowang.resp.SuccessResp;

public interface ManageCommunityView extends BaseView {
    void onListCommunity(CommunitiesRes model);

    void onDisEnable(SuccessResp model, int posion);

    void onEnable(SuccessResp model, int posion);

    void onRemoveCommunity(SuccessResp model, int position);
}
