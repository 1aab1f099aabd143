/*
 * Single success callback for the member detail screen; errors arrive through showErrorMessage
 * inherited from BaseView.
 */
package com.selmenix.herowang.presenter.mem_list;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.MemberDetailResp;

public interface MemberDetailView extends BaseView {
    void onSuccess(MemberDetailResp detail);
}
