/*
 * Callbacks for the product list result, and for the row position after each remove, disable or
 * enable succeeds.
 */
package com.selmenix.herowang.presenter.product;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.ProductListManagerRes;

public interface ProductManegerView extends BaseView{
    void onGetListSuccess(ProductListManagerRes res);
    void onRemoveSuccess(int position);
    void onDisableSuccess(int position);
    void onEnableSuccess(int position);
}
