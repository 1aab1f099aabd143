/*
 * Fetches share data for a live session by its id and delivers the ShareBean to the attached
 * ShareView, or the failure message to its showErrorMessage.
 */
package com.selmenix.herowang.presenter;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.bean.ui.ShareBean;
import com.selmenix.herowang.presenter.base.BasePresenter;

public class SharePresenter extends BasePresenter<ShareView> {


    public SharePresenter(ShareView view) {
        onCreate();
        this.attachView(view);
    }

    public void postLiveShare(int liveId) {
        // liveId goes straight to APIService with no parameter map, and a result that arrives
        // after the view is gone is ignored.
        addSubscription(APIService.postLiveShare(liveId), new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean model) {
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
}
