/*
 * Requests a page of dashboard course records for an EditAudioView and hands the reply back to it.
 * The constructor attaches the view. postSingleProData builds string parameters and registers the
 * call with addSubscription. The callback forwards a success to onSuccess or a failure message to
 * showErrorMessage, each only while getView() is not null.
 */
package com.selmenix.herowang.presenter.edit;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.SingleProManagerRes;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName EditAudioPresenter
 */

public class EditAudioPresenter extends BasePresenter<EditAudioView> {

    public EditAudioPresenter(EditAudioView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Numbers are converted to text: type 2 and limit 20 are sent as "2" and "20".
     */
    public void postSingleProData(int type, int state, String marker, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("marker", marker);
        params.put("limit", limit + "");
        addSubscription(APIService.postDashboardCourses(params), new ApiCallback<SingleProManagerRes>() {
            @Override public void onSuccess(SingleProManagerRes model) {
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
}
