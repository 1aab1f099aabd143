/*
 * Backs an audio course editor: it loads a course's details and the channel list, requests upload
 * entries for cover images and audio files, and saves and removes courses. Every method sends a
 * Map<String, String> through an APIService call registered with addSubscription. It passes the
 * typed response to the matching AudioCreateView method, or the error text to showErrorMessage,
 * and delivers nothing while getView() returns null. The presenter declares no fields of its own.
 */
package com.selmenix.herowang.presenter.audio;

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

public class AudioCreatePresenter extends BasePresenter<AudioCreateView> {
    public AudioCreatePresenter(AudioCreateView baseView) {
        this.onCreate();
        this.attachView(baseView);
    }

    /**
     * The value goes out under the course key and is logged first, whatever the parameter is
     * called; the view receives the whole SuccessResp in onSuccess.
     */
    public void postDashboardCourseSave(String courseId) {
        Map<String, String> map = new HashMap<>();
        map.put("course", courseId);
        Logger.i(courseId);
        addSubscription(APIService.postDashboardCourseSave(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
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
     * Deletes by courseId and hands the SuccessResp to onRemoveCourse.
     */
    public void postRemoveCourse(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", id);
        addSubscription(APIService.postRemoveCourse(map), new ApiCallback<SuccessResp>() {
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

    /**
     * Builds the upload request as a map of namespace, fileName and fileSize, so a size of 2048 is
     * sent as "2048". The url argument is not sent; it is captured and returned alongside the
     * UploadResp in onCoverSuccess.
     */
    public void postUploadPic(String namespace, String fileName, int size, final String url) {
        Map<String, String> map = new HashMap<>();
        map.put("namespace", namespace);
        map.put("fileName", fileName + "");
        map.put("fileSize", size + "");
        addSubscription(APIService.postDashboardUploadFile(map), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null)
                    getView().onCoverSuccess(model, url);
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
     * Sends a request identical to postUploadPic and differs only in its callback, so an audio
     * answer goes to onAudioSuccess and a cover answer to onCoverSuccess.
     */
    public void postUploadAudio(String namespace, String fileName, int size, final String url) {
        Map<String, String> map = new HashMap<>();
        map.put("namespace", namespace);
        map.put("fileName", fileName + "");
        map.put("fileSize", size + "");
        addSubscription(APIService.postDashboardUploadFile(map), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null)
                    getView().onAudioSuccess(model, url);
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
     * Loads one course by courseId into an EditProductRes for onGetDetailSuccess.
     */
    public void postDashboardCourseDetail(String courseId) {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        addSubscription(APIService.postDashboardCourseDetail(map), new ApiCallback<EditProductRes>() {
            @Override
            public void onSuccess(EditProductRes model) {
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

    public void postChannelChannels() {
        // The map is left empty, so the channel request carries no fields.
        Map<String, String> map = new HashMap<>();

        addSubscription(APIService.postChannelChannels(map), new ApiCallback<MediaModulesResp>() {
            @Override
            public void onSuccess(MediaModulesResp model) {
                if (getView() != null)
                    getView().onGetChanelsSuccess(model);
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
