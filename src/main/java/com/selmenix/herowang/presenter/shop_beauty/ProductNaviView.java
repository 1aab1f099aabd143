/*
 * Callbacks that ProductNaviPresenter calls with each request's reply; error text arrives through
 * showErrorMessage from BaseView instead.
 */
package com.selmenix.herowang.presenter.shop_beauty;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.ProductNavigationRes;
import com.selmenix.herowang.resp.SuccessResp;

public interface ProductNaviView extends BaseView {

    void onGetSuccess(ProductNavigationRes res);

    void onSaveModuleSuccess(SuccessResp res);

    void onDeleteSuccess(SuccessResp res);
}
