/*
 * Saves a live-stream preview. postLiveSave sends an already serialized JSON string through
 * APIService.postLiveSave. It reports the SaveLiveResp to the view's onSuccess, or the failure
 * text to showErrorMessage. The view is looked up again on each reply and skipped when getView()
 * returns null.
 */
package com.selmenix.herowang.presenter.live;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.SaveLiveResp;

public class PublishLivePrevuePresenter extends BasePresenter<PublishLivePrevueView> {
    public PublishLivePrevuePresenter(PublishLivePrevueView view) {
        onCreate();
        attachView(view);
    }

    public void postUploadPic(String namespace, String fileName, int fileSize, final String path) {
    }

    /**
     * liveJsonStr is sent exactly as given, so building and validating the JSON is left to the
     * caller.
     */
    public void postLiveSave(String liveJsonStr) {
        addSubscription(APIService.postLiveSave(liveJsonStr),
                new ApiCallback<SaveLiveResp>() {
                    @Override
                    public void onSuccess(SaveLiveResp model) {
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
}
