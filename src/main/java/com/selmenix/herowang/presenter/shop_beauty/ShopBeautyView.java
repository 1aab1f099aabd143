/*
 * Callbacks ShopBeautyPresenter invokes with the channel list, save and delete replies; failures
 * arrive through BaseView's showErrorMessage.
 */
package com.selmenix.herowang.presenter.shop_beauty;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SuccessResp;

public interface ShopBeautyView extends BaseView {

    void onGetSuccess(MediaModulesResp resp);

    void onSaveModuleSuccess(SuccessResp resp);

    void onDeleteSuccess(SuccessResp resp);
}
