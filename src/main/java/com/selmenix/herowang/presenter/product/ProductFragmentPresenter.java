/*
 * Presenter for product management covering commodities, courses, course bundles and fetched
 * articles. Each method posts one request through addSubscription and sends the reply to a
 * ProductFragmentView method of its own. Every failure goes to showErrorMessage, and nothing is
 * delivered when getView() returns null. The enable and disable calls give back only the list
 * position the caller supplied, not the server reply. The paged loaders share the marker and limit
 * convention, with limit sent as decimal text.
 */
package com.selmenix.herowang.presenter.product;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.FecthAticleRes;
import com.selmenix.herowang.resp.ManagerSpeProRes;
import com.selmenix.herowang.resp.ProductListManagerRes;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class ProductFragmentPresenter extends BasePresenter<ProductFragmentView> {
    public ProductFragmentPresenter(ProductFragmentView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Loads one page of commodities. It uses the same endpoint and parameters as
     * ProductManegerPresenter.postSingleProData, but reports to onGetListSuccess here.
     */
    public void postProductListData(String marker , int limit){
        Map<String , String> params = new HashMap<>();
        params.put("marker" , marker);
        params.put("limit" , "" + limit);
        addSubscription(APIService.postDdCDCommodities(params), new ApiCallback<ProductListManagerRes>() {
            @Override
            public void onSuccess(ProductListManagerRes model) {
                if(getView() != null){
                    getView().onGetListSuccess(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * type is sent as decimal text alongside the paging fields, so type 1 with limit 10 becomes
     * "1" and "10". The reply goes to the onSuccess that takes a SingleProManagerRes.
     */
    public void postSingleProData(int type, final int state , String marker , int limit ){
        Map<String , String> params = new HashMap<>();
        params.put("type" , "" + type);
        params.put("marker" , marker);
        params.put("limit" , "" + limit);
        addSubscription(APIService.postDashboardCourses(params), new ApiCallback<SingleProManagerRes>() {
            @Override
            public void onSuccess(SingleProManagerRes model) {
                if(getView() != null) {
                    getView().onSuccess(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Pages course bundles with the same marker and limit fields and reports them to onSCSuccess.
     */
    public void postDdCourseSBundles(String marker , int limit){
        Map<String , String> params = new HashMap<>();
        params.put("marker" , marker);
        params.put("limit" , "" + limit);
        addSubscription(APIService.postDdCourseSBundles(params), new ApiCallback<ManagerSpeProRes>() {
            @Override
            public void onSuccess(ManagerSpeProRes model) {
                if(getView() != null){
                    getView().onSCSuccess(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * position is copied into a final local so the anonymous callback can capture it. On success
     * only that index reaches onCourseEnable, and the SuccessResp is dropped.
     */
    public void postDashboardCourseEnable(String courseId , int position){
        final int itemPosition =position;
        Map<String ,String> params = new HashMap<>();
        params.put("courseId" , courseId);
        addSubscription(APIService.postDashboardCourseEnable(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if(getView() != null){
                    // The index is the one given when the request was made, so if the list changed
                    // in the meantime it can point at a different row.
                    getView().onCourseEnable(itemPosition);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Works like postDashboardCourseEnable but calls the disable endpoint and reports the index to
     * onCourseDisabel.
     */
    public void postDashboardCourseDisable(String courseId , int position){
        final int itemPosition =position;
        Map<String ,String> params = new HashMap<>();
        params.put("courseId" , courseId);
        addSubscription(APIService.postDashboardCourseDisable(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if(getView() != null){
                    getView().onCourseDisabel(itemPosition);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the given id under the courseId key, the same key the enable and disable calls use.
     * The SuccessResp is passed to onRemoveCourse without a position.
     */
    public void postRemoveCourse( String bundleId){
        Map<String , String> params = new HashMap<>();
        params.put("courseId" , bundleId);
        addSubscription(APIService.postRemoveCourse(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if(getView() != null){
                    getView().onRemoveCourse(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts the url unchanged and returns the FecthAticleRes to onFecthArticle.
     */
    public void postFetchArticle(String url){
        Map<String ,String> params = new HashMap<>();
        params.put("url" , url);
        addSubscription(APIService.postFetchArticle(params), new ApiCallback<FecthAticleRes>() {
            @Override
            public void onSuccess(FecthAticleRes model) {
                if(getView() != null){
                    getView().onFecthArticle(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
