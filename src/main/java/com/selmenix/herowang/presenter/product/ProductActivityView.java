/*
 * Receives the result of linking products to a course; errors arrive through BaseView.
 */
package com.selmenix.herowang.presenter.product;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.SuccessResp;

public interface ProductActivityView extends BaseView {
    void onSuccess(SuccessResp model);
}
