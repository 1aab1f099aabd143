/*
 * Sends store-profile requests through APIService and routes each reply to the attached
 * StoreInfoView. Every public method builds a string-to-string map of form parameters, gets an
 * Observable from APIService and passes it to addSubscription with an ApiCallback, whose success
 * branch calls the matching view method. The view is attached in the constructor, so any request
 * method can be called right after construction. Failure callbacks check that getView() is
 * non-null before showing the message, and every onFinish is empty.
 */
package com.selmenix.herowang.presenter.store_info;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.bean.net.ScondCodeBean;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.MediaRes;
import com.selmenix.herowang.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class StoreInfoPresenter extends BasePresenter<StoreInfoView> {

    /**
     * Calls onCreate() and then attachView(view); the callbacks below reach this view through
     * getView().
     */
    public StoreInfoPresenter(StoreInfoView view) {
        onCreate();
        attachView(view);

    }


    /**
     * Asks the dashboard upload-file endpoint for an upload; filename and size are turned into
     * strings, so size 2048 is sent as "2048" and a null filename as the text "null". The path
     * argument is never sent: the callback captures it and hands it back with the reply, so the
     * view can tie the response to its local file.
     */
    public void postUploadPic(String namespace, String filename, int size, final String path) {
        Map<String, String> map = new HashMap<>();
        map.put("namespace", namespace);
        map.put("fileName", "" + filename);
        map.put("fileSize", "" + size);

        addSubscription(APIService.postDashboardUploadFile(map), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null) getView().onCoverSuccess(model, path);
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
     * Sends width and height as decimal strings, so 300 becomes "300". On a non-null reply only
     * its getResult() string is passed to onScondCode. The failure and finish callbacks do
     * nothing.
     */
    public void getScondCode(int width, int heght) {
        Map<String, String> map = new HashMap<>();
        map.put("width", width + "");
        map.put("height", heght + "");
        Observable<ScondCodeBean> scondCodeBeanObservable = APIService.postSecondCode(map);
        addSubscription(scondCodeBeanObservable, new ApiCallback<ScondCodeBean>() {
            @Override
            public void onSuccess(ScondCodeBean model) {
                if (model != null) {
                    getView().onScondCode(model.getResult());
                }

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 更新媒体信息 可一次更新多个键值对
     * <p>
     * The fetchUpdated parameter is ignored; "1" is always sent.
     *
     * @param kv key string
     */
    public void postUpdateProfilt(String kv, int fetchUpdated) {
        // kv is sent unchanged as one parameter, so several pairs must already be packed into that
        // single string by the caller; a non-null MediaRes reply goes whole to onMediaInfo.
        Map<String, String> map = new HashMap<>();
        map.put("kv", kv);
        map.put("fetchUpdated", "1");
        Observable<MediaRes> scondCodeBeanObservable = APIService.postUpdateProfilt(map);
        addSubscription(scondCodeBeanObservable, new ApiCallback<MediaRes>() {
            @Override
            public void onSuccess(MediaRes model) {
                if (model != null) {
                    getView().onMediaInfo(model);
                }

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
     * Sends an empty parameter map and passes a non-null MediaRes reply to onBaseInfo. It uses the
     * same response type as postUpdateProfilt but a different view method.
     */
    public void postProfile() {
        Map<String, String> map = new HashMap<>();

        Observable<MediaRes> scondCodeBeanObservable = APIService.postProfile(map);
        addSubscription(scondCodeBeanObservable, new ApiCallback<MediaRes>() {
            @Override
            public void onSuccess(MediaRes model) {
                if (model != null) {
                    getView().onBaseInfo(model);
                }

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
