/*
 * Callbacks EditSpeProPresenter calls with each request's result. The pos and path arguments
 * return values the caller first passed in, and failures arrive through BaseView's
 * showErrorMessage.
 */
package com.selmenix.herowang.presenter.special_pro;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SaveBundleResp;
import com.selmenix.herowang.resp.SpeProDetailRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

public interface EditSpeProView extends BaseView {
    void onGetDetailSuccess(SpeProDetailRes resp);

    void onSaveSuccess(SuccessResp reap);

    void onCoverSuccess(UploadResp resp, String path);

    /**
     * The pos value is the row index handed to postDashboardCourseEnable, returned unchanged; no
     * server data comes with it.
     */
    void onCourseEnable(int pos);

    void onCourseDisabel(int pos);

    void onSaveBundle(SaveBundleResp resp);

    void onSaveCourseBundle(SuccessResp res);

    void onRemoveCourseBundle(SuccessResp res);
    void onGetChanelsSuccess(MediaModulesResp resp);
}
