/*
 * Callbacks for ProductFragmentPresenter. The list loaders receive server replies, while
 * onCourseEnable and onCourseDisabel receive only the row index the caller supplied.
 * onRemoveCourse receives the bare SuccessResp.
 */
package com.selmenix.herowang.presenter.product;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.FecthAticleRes;
import com.selmenix.herowang.resp.ManagerSpeProRes;
import com.selmenix.herowang.resp.ProductListManagerRes;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.resp.SuccessResp;

public interface ProductFragmentView extends BaseView {
    void onGetListSuccess(ProductListManagerRes resp);
    void onSuccess(SingleProManagerRes resp);
    void onCourseEnable(int position);
    void onCourseDisabel(int position);
    void onRemoveCourse(SuccessResp resp);
    void onSCSuccess(ManagerSpeProRes resp);
    void onFecthArticle(FecthAticleRes resp);
}
