/*
 * Callbacks that UpSingleFragmentPresenter calls with each successful response; onCourseDisabel
 * receives the position that was passed to the disable request.
 */
package com.selmenix.herowang.presenter.UpSingleFragment;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.ManagerSpeProRes;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.resp.SpeProDetailRes;

public interface UpSingleFragmentView extends BaseView {
    void onCourseListSuccess(SingleProManagerRes singleManagerRes);

    void onCourseDisabel(int position);

    void onCourseBundleListSuccess(ManagerSpeProRes manageSuperProRep);

    void onGetDetailSuccess(SpeProDetailRes speProDetailRes);
}
