/*
 * Backs a course editing screen: saving a course, removing it, requesting a cover upload, loading
 * its details and loading channel modules. Each public method fills a map of string parameters,
 * hands the matching APIService call to addSubscription, and sends a successful reply to its own
 * EditPwView callback. Every failure goes to showErrorMessage, and callbacks act only while
 * getView() is not null. The methods do not depend on one another, so no call order is required
 * between them.
 */
package com.selmenix.herowang.presenter.edit;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName EditPwPresenter
 */

public class EditPwPresenter extends BasePresenter<EditPwView> {

    /**
     * onCreate runs before attachView, so the view is attached as soon as the presenter exists.
     */
    public EditPwPresenter(EditPwView view) {
        onCreate();
        attachView(view);
    }

    /**
     * The course arrives as one string and is sent unchanged under the key course; the generic
     * reply goes to onSuccess.
     */
    public void postDashboardCourseSave(String course) {
        Map<String, String> params = new HashMap<>();
        params.put("course", course);
        addSubscription(APIService.postDashboardCourseSave(params), new ApiCallback<SuccessResp>() {
            @Override public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onSuccess(model);
                }
            }

            @Override public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override public void onFinish() {

            }
        });
    }

    public void postRemoveCourse(String bundleId) {
        Map<String, String> params = new HashMap<>();
        // The bundleId argument is sent under the key courseId, the same key
        // postDashboardCourseDetail uses.
        params.put("courseId", bundleId);
        addSubscription(APIService.postRemoveCourse(params), new ApiCallback<SuccessResp>() {
            @Override public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onRemoveCourse(model);
                }
            }

            @Override public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override public void onFinish() {

            }
        });
    }

    /**
     * path stays on the device. The callback captures it and returns it with the reply through
     * onCoverSuccess. As in the community presenter, a null fileName is sent as the text null.
     */
    public void postUploadPic(String namespace, String fileName, int fileSize, final String path) {
        Map<String, String> params = new HashMap<>();
        params.put("namespace", namespace);
        params.put("fileName", fileName + "");
        // fileSize becomes decimal text, so 2048 is sent as "2048".
        params.put("fileSize", fileSize + "");
        addSubscription(APIService.postDashboardUploadFile(params), new ApiCallback<UploadResp>() {
            @Override public void onSuccess(UploadResp model) {
                if (getView() != null) {
                    getView().onCoverSuccess(model, path);
                }
            }

            @Override public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override public void onFinish() {

            }
        });
    }

    public void postDashboardCourseDetail(String courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        addSubscription(APIService.postDashboardCourseDetail(params), new ApiCallback<EditProductRes>() {
            @Override public void onSuccess(EditProductRes model) {
                if (getView() != null) {
                    getView().onGetDetailSuccess(model);
                }
            }

            @Override public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override public void onFinish() {

            }
        });
    }

    /**
     * Takes no input and sends an empty parameter map; the module list reply goes to
     * onGetChanelsSuccess.
     */
    public void postChannelChannels() {
        Map<String, String> params = new HashMap<>();
        addSubscription(APIService.postChannelChannels(params), new ApiCallback<MediaModulesResp>() {
            @Override public void onSuccess(MediaModulesResp model) {
                if (getView() != null) {
                    getView().onGetChanelsSuccess(model);
                }
            }

            @Override public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override public void onFinish() {

            }
        });
    }
}
