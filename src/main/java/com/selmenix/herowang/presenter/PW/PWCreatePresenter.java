/*
 * Backs a course screen that loads an existing course's detail, requests an upload slot for a
 * cover image, and saves the course. Each result goes to its own PWCreateView callback. The
 * constructor runs onCreate and then attachView. Each request is handed to addSubscription, every
 * success handler returns early when getView is null, and failures go to showErrorMessage.
 */
package com.selmenix.herowang.presenter.PW;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

public class PWCreatePresenter extends BasePresenter<PWCreateView> {


    public PWCreatePresenter(PWCreateView view) {
        onCreate();
        this.attachView(view);
    }

    /**
     * The whole course is sent as a single string value under the "course" key, and success
     * reaches the view's onSuccess.
     */
    public void postDashboardCourseSave(String product) {
        Map<String, String> params = new HashMap<>();
        params.put("course", product);
        addSubscription(APIService.postDashboardCourseSave(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() == null) return;
                getView().onSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * This is the same upload request as PWContentPresenter.postUploadPic, but the result goes to
     * onCoverSuccess, so the view can tell a cover upload apart from a save. The path is not sent;
     * it is only passed back to the view.
     */
    public void postUploadPic(String name,
                              String fileName,
                              int fileSize,
                              final String path) {
        Map params = new HashMap<>();
        params.put("namespace", name);
        params.put("fileName", "" + fileName);
        // fileSize is joined to an empty string, so 512 is sent as "512".
        params.put("fileSize", "" + fileSize);
        addSubscription(APIService.postDashboardUploadFile(params), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() == null) return;
                getView().onCoverSuccess(model, path);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The bundleID argument is sent under the "courseId" key, and the response arrives through
     * onGetDetailSuccess.
     */
    public void postDashboardCourseDetail(String bundleID) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", bundleID);
        addSubscription(APIService.postDashboardCourseDetail(params), new ApiCallback<EditProductRes>() {
            @Override
            public void onSuccess(EditProductRes model) {
                if (getView() == null) return;
                getView().onGetDetailSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            // onFinish is empty, so nothing runs after either outcome beyond the success or
            // failure handler.
            @Override
            public void onFinish() {

            }
        });
    }
}
