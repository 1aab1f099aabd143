/*
 * Callbacks for AddProductPresenter. onCoverSuccess gets the upload reply together with the local
 * file path captured at request time. Each other method receives the server reply for one request.
 */
package com.selmenix.herowang.presenter.product;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.ProductNavigationRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

public interface AddProductView extends BaseView {
    void onCoverSuccess(UploadResp res , String filePath);
    void onSaveSuccess(SuccessResp res);
    void onRemoveSuccess(SuccessResp resp);
    void onProDetail(EditProductRes res);
    void onGetProChannelSuccess(ProductNavigationRes resp);
}
