/*
 * Fetches course lists, bundle lists and single bundle details for the UpSingleFragment screen,
 * and can disable a course. Each method packs its arguments into a Map<String, String> and
 * registers the APIService call with addSubscription. It then forwards the result to the
 * UpSingleFragmentView returned by getView(), and skips it when that view is null. Failures of
 * every request go to showErrorMessage.
 */
package com.selmenix.herowang.presenter.UpSingleFragment;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.ManagerSpeProRes;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.resp.SpeProDetailRes;
import com.selmenix.herowang.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class UpSingleFragmentPresenter extends BasePresenter<UpSingleFragmentView> {
    public UpSingleFragmentPresenter(UpSingleFragmentView baseView) {
        this.onCreate();
        this.attachView(baseView);
    }

    /**
     * Pages through dashboard courses by state: state and limit become strings with + "", so state
     * 2 and limit 10 are sent as "2" and "10", with marker passed as given.
     */
    public void postDashboardCourses(int state, String marker, int limit) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("state", state + "");
        stringMap.put("marker", marker);
        stringMap.put("limit", limit + "");
        addSubscription(APIService.postDashboardCourses(stringMap), new ApiCallback<SingleProManagerRes>() {
            @Override
            public void onSuccess(SingleProManagerRes model) {
                if (getView() != null)
                    getView().onCourseListSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null)
                    getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Disables a course by courseId; position is only captured and comes back unchanged in
     * onCourseDisabel.
     */
    public void postDashboardCourseDisable(String courseId, final int position) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("courseId", courseId);
        addSubscription(APIService.postDashboardCourseDisable(stringMap), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null)
                    getView().onCourseDisabel(position);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null)
                    getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Uses the same paging fields as the course list, but sends them to the bundle list endpoint
     * and is answered with a ManagerSpeProRes.
     */
    public void postDdCourseSBundles(int state, String marker, int limit) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("state", state + "");
        stringMap.put("marker", marker);
        stringMap.put("limit", limit + "");
        addSubscription(APIService.postDdCourseSBundles(stringMap), new ApiCallback<ManagerSpeProRes>() {
            @Override
            public void onSuccess(ManagerSpeProRes model) {
                if (getView() != null)
                    getView().onCourseBundleListSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null)
                    getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * This overload takes a bundleId and calls postDdCourseSBundle, the singular endpoint. It
     * returns one SpeProDetailRes through onGetDetailSuccess rather than a list.
     */
    public void postDdCourseSBundles(String bundleId) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("bundleId", bundleId);
        addSubscription(APIService.postDdCourseSBundle(stringMap), new ApiCallback<SpeProDetailRes>() {
            @Override
            public void onSuccess(SpeProDetailRes model) {
                if (getView() != null)
                    getView().onGetDetailSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null)
                    getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
