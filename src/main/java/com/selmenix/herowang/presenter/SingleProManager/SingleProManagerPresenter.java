/*
 * Issues the course dashboard requests for the single-product manager screen and passes each
 * result to the attached SingleProManagerView. Every public method builds its request, usually as
 * a Map<String, String> of form fields, registers the APIService call through addSubscription from
 * BasePresenter, and answers with an anonymous ApiCallback. On success the matching view method is
 * called, often with a value captured from the original call such as a list position or creatId.
 * On failure the message goes to showErrorMessage.
 */
package com.selmenix.herowang.presenter.SingleProManager;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class SingleProManagerPresenter extends BasePresenter<SingleProManagerView> {
    /**
     * Runs onCreate before attaching baseView; both come from BasePresenter, and every callback
     * below reads the view back through getView().
     */
    public SingleProManagerPresenter(SingleProManagerView baseView) {
        this.onCreate();
        this.attachView(baseView);
    }

    /**
     * Asks the server to enable the course whose id goes out under the courseId key; position is
     * not sent, only captured and echoed back, so enabling with position 3 ends in
     * onCourseEnable(3).
     */
    public void postDashboardCourseEnable(String id, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", id);
        addSubscription(APIService.postDashboardCourseEnable(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                // Each callback drops its result when getView() returns null, so an answer that
                // arrives with no view attached does nothing instead of throwing.
                if (getView() != null)
                    getView().onCourseEnable(position);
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
     * Mirror of the enable request on the disable endpoint; the captured position comes back
     * unchanged through onCourseDisabel.
     */
    public void postDashboardCourseDisable(String id, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", id);
        addSubscription(APIService.postDashboardCourseDisable(map), new ApiCallback<SuccessResp>() {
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
     * Requests one page of dashboard courses: type and limit become strings through + "", so type
     * 1 and limit 20 go out as "1" and "20", while marker is sent as given.
     */
    public void postSingleProData(int type, int state, String marker, int limit) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type + "");
        map.put("marker", marker);
        map.put("limit", limit + "");
        addSubscription(APIService.postDashboardCourses(map), new ApiCallback<SingleProManagerRes>() {
            @Override
            public void onSuccess(SingleProManagerRes model) {
                if (getView() != null)
                    getView().onSuccess(model);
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
     * Unlike the other requests, this passes namespace, fileName and size straight to
     * postDashboardUploadFile rather than as a map; url and creatId are not sent but are handed
     * back with the UploadResp in onCreatPicSuccess.
     */
    public void postUploadPic(String namespace, String fileName, int size, String url,final String creatId) {
        addSubscription(APIService.postDashboardUploadFile(namespace, fileName, size), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null)
                    getView().onCreatPicSuccess(model, url,creatId);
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
     * Saves a course sent as a single string under the course key and writes it to the Logger
     * first; on success only creatId, captured from the call, reaches onCourseSaveSingle.
     */
    public void postDashboardCourseSave(String course,final  String creatId) {
        Map<String, String> map = new HashMap<>();
        map.put("course", course);
        Logger.i(course);
        addSubscription(APIService.postDashboardCourseSave(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null)
                    getView().onCourseSaveSingle(creatId);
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
     * Removes the course with the given id; the raw SuccessResp is passed on to onRemoveCourse.
     */
    public void postRemoveCourse(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", id);
        addSubscription(APIService.postRemoveCourse(map),new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null)
                    getView().onRemoveCourse(model);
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
