/*
 * Member list callbacks. This interface declares showErrorMessage itself rather than extending
 * BaseView.
 */
package com.selmenix.herowang.presenter.mem_list;

import com.selmenix.herowang.resp.MemberListResp;

public interface MemberListView {
    void onSuccess(MemberListResp model);

    void showErrorMessage(String msg);
}
