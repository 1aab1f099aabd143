/*
 * Handles course editing requests: saving and removing a course, loading a course's detail and the
 * channel list, and requesting upload entries for cover images and audio. Each method fills a
 * string map of form fields and hands the matching APIService call and an ApiCallback to
 * addSubscription. The callback sends success to one LiveCreateView method and failure to
 * showErrorMessage. No state is kept between calls, and every delivery is skipped when getView()
 * returns null. The onFinish callbacks do nothing.
 */
package com.selmenix.herowang.presenter.live;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

public class LiveCreatePresenter extends BasePresenter<LiveCreateView> {

    /**
     * onCreate runs before attachView, so the presenter is set up before it is bound to the view.
     */
    public LiveCreatePresenter(LiveCreateView view) {
        onCreate();
        attachView(view);
    }

    /**
     * course is sent as a single string field named course, so any structure inside it has to be
     * built by the caller.
     */
    public void postDashboardCourseSave(String course) {
        Map<String, String> params = new HashMap();
        params.put("course", course);
        addSubscription(APIService.postDashboardCourseSave(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onSuccess(model);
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
        });
    }


    /**
     * The bundleId argument is sent under the key courseId, so the request names it as the course
     * to remove.
     */
    public void postRemoveCourse(String bundleId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", bundleId);
        addSubscription(APIService.postRemoveCourse(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onRemoveCourse(model);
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
        });
    }

    /**
     * Asks postDashboardUploadFile for an upload entry. path is not sent; it is handed back with
     * the response to onCoverSuccess, which ties the reply to the local file.
     */
    public void postUploadPic(String namespace, String fileName, int fileSize,String path) {
        Map<String,String> params = new HashMap<>();
        params.put("namespace", namespace);
        // The +"" concatenations turn values into text: a fileSize of 204800 becomes "204800", and
        // a null fileName becomes the text "null" rather than a null value.
        params.put("fileName", fileName+"");
        params.put("fileSize", fileSize+"");
        addSubscription(APIService.postDashboardUploadFile(params), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null) {
                    getView().onCoverSuccess(model,path);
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
        });
    }

    /**
     * Builds exactly the same request as postUploadPic. The only difference is that success goes
     * to onAudioSuccess, which lets the view tell audio replies from cover replies even though
     * both use postDashboardUploadFile.
     */
    public void postUploadAudio(String namespace, String fileName, int fileSize,String path) {
        Map<String,String> params = new HashMap<>();
        params.put("namespace", namespace);
        params.put("fileName", fileName+"");
        params.put("fileSize", fileSize+"");
        addSubscription(APIService.postDashboardUploadFile(params), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null) {
                    getView().onAudioSuccess(model,path);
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
        });
    }

    /**
     * courseId is the only field sent, and the EditProductRes reply goes to onGetDetailSuccess.
     */
    public void postDashboardCourseDetail(String courseId) {
        Map<String,String> params = new HashMap<>();
        params.put("courseId", courseId);
        addSubscription(APIService.postDashboardCourseDetail(params), new ApiCallback<EditProductRes>() {
            @Override
            public void onSuccess(EditProductRes model) {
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
        });
    }

    /**
     * The parameter map stays empty, so the request carries no fields from this method.
     */
    public void postChannelChannels() {
        Map<String,String> params = new HashMap<>();
        addSubscription(APIService.postChannelChannels(params), new ApiCallback<MediaModulesResp>() {
            @Override
            public void onSuccess(MediaModulesResp model) {
                if (getView() != null) {
                    getView().onGetChanelsSuccess(model);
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
        });
    }
}
