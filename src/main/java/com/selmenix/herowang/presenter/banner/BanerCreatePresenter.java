/*
 * Builds request parameters for the banner-editing screen and sends them through APIService, one
 * request per public method, handing each typed response to a matching BannerCreateView callback.
 * Each method fills a fresh HashMap of string values and subscribes an ApiCallback through
 * addSubscription. On success, exactly one view method is called; on failure, the message goes to
 * showErrorMessage. The view is read with getView() inside each callback, and nothing happens when
 * that returns null. The class declares no fields of its own, so calls share no state here.
 */
package com.selmenix.herowang.presenter.banner;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.BannerDetailRes;
import com.selmenix.herowang.resp.CommunitiesRes;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.ManagerSpeProRes;
import com.selmenix.herowang.resp.ProductListManagerRes;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.resp.SpeProDetailRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

public class BanerCreatePresenter extends BasePresenter<BannerCreateView> {

    /**
     * Runs onCreate, then attachView with the given view, the same order BanerPresenter's
     * constructor uses.
     */
    public BanerCreatePresenter(BannerCreateView presenterView) {
        onCreate();
        attachView(presenterView);
    }

    //上传封面
    public void postUploadPic(String namespace, String fileName, int fileSize, String path) {
        // fileName and fileSize are sent as text; path is not sent at all and is only handed back
        // to onCoverSuccess, so the view gets its local path alongside the upload reply.
        Map<String, String> params = new HashMap<>();
        params.put("namespace", namespace);
        // Concatenating with "" turns a null fileName into the text "null" rather than a null
        // value; a fileSize of 2048 becomes "2048".
        params.put("fileName", "" + fileName);
        params.put("fileSize", "" + fileSize);
        addSubscription(APIService.postDashboardUploadFile(params), new ApiCallback<UploadResp>() {

            // When getView() returns null the reply is dropped; otherwise it is passed on with the
            // unchanged path captured from the method argument.
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null) {
                    getView().onCoverSuccess(model, path);
                }
            }

            // The failure message goes straight to the view; no retry is made.
            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            // Nothing runs on completion, whether the request succeeded or failed; the same holds
            // for every request in this class.
            @Override
            public void onFinish() {

            }
        });
    }

    //保存banner
    public void postBannerSave(String customCover) {
        // The whole banner is sent as one string under the "banner" key, so the caller must build
        // that string before calling.
        Map<String, String> params = new HashMap<>();
        params.put("banner", customCover);
        addSubscription(APIService.postBannerSave(params), new ApiCallback<SuccessResp>() {

            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onSaveSuccess(model);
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

    //获取单品列表
    public void postSingleProData(int type, int skip, String keyWorld, int limit) {
        // keyWorld is sent under the "marker" key, and type and limit as decimal text, e.g. a
        // limit of 20 gives "20".
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("marker", keyWorld);
        params.put("limit", "" + limit);
        addSubscription(APIService.postDashboardCourses(params), new ApiCallback<SingleProManagerRes>() {

            // A SingleProManagerRes reply goes to the view's plain onSuccess callback rather than
            // a more specifically named one.
            @Override
            public void onSuccess(SingleProManagerRes model) {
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

    //获取商品列表
    public void postProductListData(String keyWorld, int limit) {
        // Uses the same "marker"/"limit" pair as the other list requests; HashMap accepts a null
        // keyWorld, so it reaches APIService as null.
        Map<String, String> params = new HashMap<>();
        params.put("marker", keyWorld);
        params.put("limit", "" + limit);
        addSubscription(APIService.postDdCDCommodities(params), new ApiCallback<ProductListManagerRes>() {

            @Override
            public void onSuccess(ProductListManagerRes model) {
                if (getView() != null) {
                    getView().onGetListSuccess(model);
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
     * List form of postDdCourseSBundles: with a keyword and limit it requests the list and reports
     * it through onSCSuccess, while the one-argument overload below fetches a single bundle's
     * detail.
     */
    public void postDdCourseSBundles(String keyWorld, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("marker", keyWorld);
        params.put("limit", "" + limit);
        addSubscription(APIService.postDdCourseSBundles(params), new ApiCallback<ManagerSpeProRes>() {

            @Override
            public void onSuccess(ManagerSpeProRes model) {
                if (getView() != null) {
                    getView().onSCSuccess(model);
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

    //获取社区列表
    public void postListCommunities(String keyWorld, int limit) {
        // Built like the product list request, but sent to postListCommunities and answered
        // through onCommunitySuccess.
        Map<String, String> params = new HashMap<>();
        params.put("marker", keyWorld);
        params.put("limit", "" + limit);
        addSubscription(APIService.postListCommunities(params), new ApiCallback<CommunitiesRes>() {

            @Override
            public void onSuccess(CommunitiesRes model) {
                if (getView() != null) {
                    getView().onCommunitySuccess(model);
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
     * Fetches one banner by its id, sent under "bannerId", and passes the BannerDetailRes to
     * onBannerDetailSuccess.
     */
    public void postBannerDetail(String bannerId) {
        Map<String, String> params = new HashMap<>();
        params.put("bannerId", bannerId);
        addSubscription(APIService.postBannerDetail(params), new ApiCallback<BannerDetailRes>() {

            @Override
            public void onSuccess(BannerDetailRes model) {
                if (getView() != null) {
                    getView().onBannerDetailSuccess(model);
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


    //商品详情
    public void postDashboardCourseDetail(String courseId) {
        // courseId goes under the "courseId" key and the EditProductRes reply is passed to
        // onGetDetailSuccess.
        Map<String, String> params = new HashMap<>();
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

    //专属套餐详情
    public void postDdCourseSBundles(String courseId) {
        // The argument is named courseId but is sent under the "bundleId" key to
        // APIService.postDdCourseSBundle, singular, unlike the two-argument overload, which calls
        // postDdCourseSBundles.
        Map<String, String> params = new HashMap<>();
        params.put("bundleId", courseId);
        addSubscription(APIService.postDdCourseSBundle(params), new ApiCallback<SpeProDetailRes>() {

            // Bundle detail replies go to onBundleDetailSuccess, keeping them apart from the list
            // replies delivered through onSCSuccess.
            @Override
            public void onSuccess(SpeProDetailRes model) {
                if (getView() != null) {
                    getView().onBundleDetailSuccess(model);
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
