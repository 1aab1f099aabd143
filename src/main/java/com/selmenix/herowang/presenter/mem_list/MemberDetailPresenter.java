/*
 * Loads one member's details. postUserDetail puts userId in a string map and posts it via
 * APIService.postUserUser. The MemberDetailResp goes to the view's onSuccess and the failure text
 * to showErrorMessage; both are skipped when getView() is null.
 */
package com.selmenix.herowang.presenter.mem_list;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.MemberDetailResp;

import java.util.HashMap;

public class MemberDetailPresenter extends BasePresenter<MemberDetailView> {
    public MemberDetailPresenter (MemberDetailView detailView){
        onCreate();
        attachView(detailView);
    }
    /**
     * userId stays a String throughout, so no parsing or checking happens before the request is
     * sent.
     */
    public void postUserDetail(String userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        addSubscription(APIService.postUserUser(params),
                new ApiCallback<MemberDetailResp>() {
                    @Override
                    public void onSuccess(MemberDetailResp model) {
                        if(getView()!=null){
                            getView().onSuccess(model);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                        if(getView()!=null){
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
