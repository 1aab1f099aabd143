/*
 * Callbacks that LiveManagerPresenter uses to report the admin list, invite and removal replies,
 * plus loading, empty-state and error hooks. Unlike most views here, it declares showErrorMessage
 * itself instead of extending BaseView.
 */
package com.selmenix.herowang.presenter.live;

import com.selmenix.herowang.resp.LiveAdminListBean;
import com.selmenix.herowang.resp.LiveInviteBean;
import com.selmenix.herowang.resp.SuccessResp;

public interface LiveManagerView {
    void showLoadingView();

    void hideLoadingView();

    void showEmptyView(int icon, int textId, int btnId);

    void showErrorMessage(String msg);

    /**
     * 直播管理员列表
     *
     * @param model
     */
    void onLiveAdmins(LiveAdminListBean model);

    void onInviteAdmin(LiveInviteBean model);

    void onRemoveAdmin(SuccessResp resp);

}
