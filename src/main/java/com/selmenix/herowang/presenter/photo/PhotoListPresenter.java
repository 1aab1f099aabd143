/*
 * Presenter behind a PhotoListView. It pages compound items by category and looks up text-family
 * entries by name, posting each request through addSubscription. Request context that the server
 * does not return, such as category and list position, is captured in the callbacks and passed
 * back with each result. Failures go to showErrorMessage, and nothing is delivered when getView()
 * returns null.
 */
package com.selmenix.herowang.presenter.photo;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.PhotoListResp;
import com.selmenix.herowang.resp.TextFamilyResp;

import java.util.HashMap;
import java.util.Map;

public class PhotoListPresenter extends BasePresenter<PhotoListView> {

    public PhotoListPresenter(PhotoListView view) {
        onCreate();
        attachView(view);
    }

    /**
     * category is both sent as decimal text and echoed to the view, while itemPositon is only
     * echoed. Each call's callback holds its own copies, so overlapping requests for different
     * categories each report their own values.
     */
    public void postCompoundFind(String marker , int limit , final int category , int itemPositon){
        Map params = new HashMap();
        params.put("marker" , marker);
        params.put("limit" , "" + limit);
        params.put("category" , "" + category);
        final int position = itemPositon;
        addSubscription(APIService.postCompoundFind(params), new ApiCallback<PhotoListResp>() {
            @Override
            public void onSuccess(PhotoListResp model) {
                if(getView() != null){
                    getView().onSuccess(model , category , position);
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
     * This single-name overload always reports position 0, so it behaves like the two-argument
     * form called with position 0.
     */
    public void postMediaProfile(String textNames){
        Map<String , String> params = new HashMap<>();
        params.put("names" , textNames);
        addSubscription(APIService.postFontsByName(params), new ApiCallback<TextFamilyResp>() {
            @Override
            public void onSuccess(TextFamilyResp model) {
                if(getView() != null){
                    getView().onTextSucess(model , 0);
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
     * Makes the same request as the one-argument form. The given position is copied to a final
     * local so the anonymous callback can capture it, then passed back with the reply.
     */
    public void postMediaProfile(String textNames , int position){
        Map<String , String> params = new HashMap<>();
        params.put("names" , textNames);
        final int itemPosition = position;
        addSubscription(APIService.postFontsByName(params), new ApiCallback<TextFamilyResp>() {
            @Override
            public void onSuccess(TextFamilyResp model) {
                if(getView() != null){
                    getView().onTextSucess(model , itemPosition);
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
