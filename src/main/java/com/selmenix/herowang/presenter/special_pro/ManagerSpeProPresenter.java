/*
 * Presenter for a list of bundles. It fetches a page using a marker and a limit, and enables,
 * disables or removes one bundle by id. Each method fills a string map, pairs an APIService call
 * with an ApiCallback, and passes both to addSubscription. The three per-bundle calls capture the
 * caller's pos and return it with the reply, so the view can update or drop that row without
 * searching for the id. Every callback checks getView for null before use, and every failure goes
 * to showErrorMessage.
 */
package com.selmenix.herowang.presenter.special_pro;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.ManagerSpeProRes;
import com.selmenix.herowang.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class ManagerSpeProPresenter extends BasePresenter<ManagerSpeProView> {
    public ManagerSpeProPresenter(ManagerSpeProView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Both values go through as strings: a limit of 20 is sent as "20". A null marker is stored as
     * a null value, which HashMap allows.
     */
    public void postDdCourseSBundles(String marker, int limit) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("marker", marker);
        map.put("limit", limit + "");
        ApiCallback<ManagerSpeProRes> apiCallback = new ApiCallback<ManagerSpeProRes>() {
            @Override
            public void onSuccess(ManagerSpeProRes model) {
                if (getView() != null) {
                    getView().onGetDetailSuccess(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        addSubscription(APIService.postDdCourseSBundles(map), apiCallback);
    }

    /**
     * Enables the bundle named by bundleId. The pos value is captured, not sent, and comes back
     * through onUPCourseSuccess along with the reply.
     */
    public void postDdCourseSEnBundle(String id, int pos) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("bundleId", id);
        ApiCallback<SuccessResp> apiCallback = new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onUPCourseSuccess(model, pos);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        addSubscription(APIService.postDdCourseSEnBundle(map), apiCallback);
    }

    /**
     * This is the disable counterpart of postDdCourseSEnBundle. It uses the same bundleId key and
     * hands pos back through onDowmCourseSuccess.
     */
    public void postDdCourseSDisBundle(String id, int pos) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("bundleId", id);
        ApiCallback<SuccessResp> apiCallback = new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onDowmCourseSuccess(model, pos);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        addSubscription(APIService.postDdCourseSDisBundle(map), apiCallback);
    }

    /**
     * Uses the same postRemoveCourseSBundle endpoint as EditSpeProPresenter. Here pos is passed to
     * onRemoveCourseBundle, so a list can drop that row.
     */
    public void postRemoveCourseSBundle(String bundleId, int pos) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("bundleId", bundleId);
        ApiCallback<SuccessResp> apiCallback = new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onRemoveCourseBundle(model, pos);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        addSubscription(APIService.postRemoveCourseSBundle(map), apiCallback);
    }
}
