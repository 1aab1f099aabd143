/*
 * Presenter for working with one bundle. It loads the bundle's detail, registers image uploads,
 * enables or disables single courses, saves the bundle, binds courses to it, removes it, and loads
 * the channel list. Each method fills a string map (empty for the channel list), pairs an
 * APIService call with an ApiCallback, and hands both to addSubscription. Successful replies reach
 * EditSpeProView through a method for that request, and every failure goes to showErrorMessage.
 * Each callback checks getView for null and drops the result if it is null. Arguments named pos or
 * path are not sent; they are captured and returned to the view so it knows which row or file a
 * reply belongs to.
 */
package com.selmenix.herowang.presenter.special_pro;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SaveBundleResp;
import com.selmenix.herowang.resp.SpeProDetailRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

public class EditSpeProPresenter extends BasePresenter<EditSpeProView> {
    public EditSpeProPresenter(EditSpeProView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Fetches a single bundle by bundleId through postDdCourseSBundle. This differs from
     * ManagerSpeProPresenter's postDdCourseSBundles, which takes a marker and a limit instead.
     */
    public void postDdCourseSBundles(String bundleId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("bundleId", bundleId);
        ApiCallback<SpeProDetailRes> apiCallback = new ApiCallback<SpeProDetailRes>() {
            @Override
            public void onSuccess(SpeProDetailRes model) {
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
        addSubscription(APIService.postDdCourseSBundle(map), apiCallback);
    }

    /**
     * 上传图片
     *
     * @param nameSpace
     * @param fileName
     * @param fileSize
     * @param path
     */
    public void postUploadPic(String nameSpace, String fileName, int fileSize, String path) {
        // Works like ShopSaveIconPresenter.postUploadPic: only namespace, name and size are sent.
        // Concatenation sends a size of 2048 as "2048", and path travels in the callback to
        // onCoverSuccess.
        Map<String, String> map = new HashMap<>();
        map.put("namespace", nameSpace);
        map.put("fileName", fileName + ""); //文件名称
        map.put("fileSize", fileSize + "");//文件大小
        ApiCallback<UploadResp> loginApiCallback = new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                //上传pic成功返回
                if (getView() != null) {
                    getView().onCoverSuccess(model, path);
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
        addSubscription(APIService.postDashboardUploadFile(map), loginApiCallback);
    }

    /**
     * The pos value never leaves the device. The callback captures it and gives it to
     * onCourseEnable, while the SuccessResp body is ignored.
     */
    public void postDashboardCourseEnable(String id, int pos) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("courseId", id);
        ApiCallback<SuccessResp> apiCallback = new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onCourseEnable(pos);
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
        addSubscription(APIService.postDashboardCourseEnable(map), apiCallback);
    }

    /**
     * This mirrors the enable call but uses postDashboardCourseDisable. The reply is ignored here
     * as well, and only pos reaches onCourseDisabel.
     */
    public void postDashboardCourseDisable(String id, int pos) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("courseId", id);
        ApiCallback<SuccessResp> apiCallback = new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onCourseDisabel(pos);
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
        addSubscription(APIService.postDashboardCourseDisable(map), apiCallback);
    }

    /**
     * 编辑
     *
     * @param bundle
     */
    public void postSaveCourseSBundle(String bundle) {
        // The bundle is one string sent under the bundle key with no encoding here. Its
        // SaveBundleResp reply goes to onSaveBundle whole, unlike the calls that return
        // SuccessResp.
        Map<String, String> map = new HashMap<String, String>();
        map.put("bundle", bundle);
        ApiCallback<SaveBundleResp> apiCallback = new ApiCallback<SaveBundleResp>() {
            @Override
            public void onSuccess(SaveBundleResp model) {
                if (getView() != null) {
                    getView().onSaveBundle(model);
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
        addSubscription(APIService.postSaveCourseSBundle(map), apiCallback);
    }

    /**
     * 绑定课程
     *
     * @param bundle
     */
    public void postDdCourseSBCourses(String bundle, String ids) {
        // The bundle parameter holds the id and is sent under bundleId. The ids value is a single
        // string under courseIds, so several courses must already be packed into it by the caller.
        Map<String, String> map = new HashMap<String, String>();
        map.put("bundleId", bundle);
        map.put("courseIds", ids);
        ApiCallback<SuccessResp> apiCallback = new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onSaveCourseBundle(model);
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
        addSubscription(APIService.postDdCourseSBCourses(map), apiCallback);
    }

    /**
     * The id is not handed back on success, so the view has to know which bundle it removed.
     * ManagerSpeProPresenter uses the same endpoint but adds a row position.
     */
    public void postRemoveCourseSBundle(String bundleId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("bundleId", bundleId);
        ApiCallback<SuccessResp> apiCallback = new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onRemoveCourseBundle(model);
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

    /**
     * Sends the same empty-map channel request as ShopBeautyPresenter.postChannelChannels, but
     * delivers the MediaModulesResp to onGetChanelsSuccess.
     */
    public void postChannelChannels() {
        Map<String, String> map = new HashMap<String, String>();
        ApiCallback<MediaModulesResp> apiCallback = new ApiCallback<MediaModulesResp>() {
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
        };
        addSubscription(APIService.postChannelChannels(map), apiCallback);
    }


}
