/*
 * Issues course-editing requests for the video screen: uploading a file, loading a course, saving
 * it, removing it and listing channels. Each public method fills a map of form parameters, gets an
 * Observable from APIService and subscribes to it through addSubscription with an ApiCallback.
 * Every success callback forwards the whole response object to one VedioCreateView method. Every
 * failure passes the message to showErrorMessage, and both happen only when getView() is non-null.
 * onFinish is empty in all callbacks.
 */
package com.selmenix.herowang.presenter.vedio;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class VedioCreatePresenter extends BasePresenter<VedioCreateView> {
    /**
     * onCreate() is called before attachView(view), the same order the other presenters use, so
     * requests can be made as soon as the constructor returns.
     */
    public VedioCreatePresenter(VedioCreateView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Same request as the store upload: fileName and fileSize are stringified, so size 512 is sent
     * as "512". path stays with the callback and comes back with the reply through onSuccess.
     */
    public void postUploadPic(String namespace, String filename, int size, final String path) {
        Map<String, String> map = new HashMap<>();
        map.put("namespace", namespace);
        map.put("fileName", "" + filename);
        map.put("fileSize", "" + size);

        addSubscription(APIService.postDashboardUploadFile(map), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null) getView().onSuccess(model, path);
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
     * Loads one course by its id; the reply is an EditProductRes whose result is a CoursesBean,
     * passed whole to onGetDetailSuccess.
     */
    public void postDashboardCourseDetail(String courseId) {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        addSubscription(APIService.postDashboardCourseDetail(map), new ApiCallback<EditProductRes>() {
            @Override
            public void onSuccess(EditProductRes model) {
                if (getView() != null) getView().onGetDetailSuccess(model);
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
     * course is sent as one string value under the key "course". It is also written to the log
     * with Logger.i before the request is queued.
     */
    public void postDashboardCourseSave(String course) {
        Map<String, String> map = new HashMap<>();
        map.put("course", course);
        Logger.i(course);
        addSubscription(APIService.postDashboardCourseSave(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) getView().onEditSuccess(model);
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
     * The argument is named bundleId but goes out under the key "courseId", the same key
     * postDashboardCourseDetail uses.
     */
    public void postRemoveCourse(String bundleId) {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", bundleId);
        addSubscription(APIService.postRemoveCourse(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) getView().onRemoveCourse(model);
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
     * Takes no input and sends an empty map; the MediaModulesResp reply goes to
     * onGetChanelsSuccess.
     */
    public void postChannelChannels() {
        Map<String, String> map = new HashMap<>();

        addSubscription(APIService.postChannelChannels(map), new ApiCallback<MediaModulesResp>() {
            @Override
            public void onSuccess(MediaModulesResp model) {
                if (getView() != null) getView().onGetChanelsSuccess(model);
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


}
