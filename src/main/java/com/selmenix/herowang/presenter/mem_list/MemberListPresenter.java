/*
 * Fetches one page of members filtered by type and passes the MemberListResp to the view, or the
 * failure text to showErrorMessage, when getView() is not null.
 */
package com.selmenix.herowang.presenter.mem_list;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.MemberListResp;

import java.util.HashMap;

public class MemberListPresenter extends BasePresenter<MemberListView> {

    public MemberListPresenter(MemberListView listView) {
        onCreate();
        attachView(listView);
    }

    /**
     * Every value is sent as a string: limit 20 and userType 1 become "20" and "1" through
     * concatenation, and userType is stored under the key type. A null marker stays a null map
     * value, because only the ints are concatenated.
     */
    public void postUserList( int limit, String marker, int userType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("limit", ""+limit);
        params.put("marker", marker);
        params.put("type", ""+userType);
        addSubscription(APIService.postUserUsers(params),
                new ApiCallback<MemberListResp>() {
                    @Override
                    public void onSuccess(MemberListResp model) {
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
