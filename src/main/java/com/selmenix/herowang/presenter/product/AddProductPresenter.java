/*
 * Presenter for adding or editing a product. It sends upload metadata, saves or removes a
 * commodity, loads one commodity's details and loads the category list. Each of these is a
 * separate addSubscription request reported to an AddProductView. The presenter keeps no state
 * besides the attached view and imposes no call order. Each success goes to its own view method,
 * each failure goes to showErrorMessage, and no view method is called when getView() returns null.
 */
package com.selmenix.herowang.presenter.product;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ApiCallback;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.ProductNavigationRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

public class AddProductPresenter extends BasePresenter<AddProductView> {
    public AddProductPresenter(AddProductView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Sends the namespace, file name and size, but not the file contents. "" + fileName turns a
     * null name into the text "null", and a fileSize of 2048 becomes "2048". The local path is
     * never sent; it is handed back with the reply so the view can pair the UploadResp with its
     * file.
     */
    public void postUploadPic(String namespace , String fileName , int fileSize ,String path){
        Map params = new HashMap();
        params.put("namespace" , namespace);
        params.put("fileName" , "" + fileName);
        params.put("fileSize" , "" + fileSize);
        final String paths = path;
        addSubscription(APIService.postDashboardUploadFile(params), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if(getView() != null){
                    getView().onCoverSuccess(model , paths);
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
     * The whole commodity is sent as one string under the key commodity, so the caller supplies
     * the product already encoded as text.
     */
    public void postDdCDSave(String commoddityBean){
        Map<String , String> params = new HashMap<>();
        params.put("commodity" , commoddityBean);
        addSubscription(APIService.postDdCDSave(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if(getView() != null) {
                    getView().onSaveSuccess(model);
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
     * The removal reports only the SuccessResp to onRemoveSuccess. Unlike
     * ProductManegerPresenter.postDdCDRemove, no list position is carried back.
     */
    public void postDdCDRemove(String commoddityId){
        Map<String , String> params = new HashMap<>();
        params.put("commodityId" , commoddityId);
        addSubscription(APIService.postRemoveCommodity(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if(getView() != null){
                    getView().onRemoveSuccess(model);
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
     * Loads one commodity by id and passes the EditProductRes to onProDetail.
     */
    public void postCommodityCommodity(String commodityId){
        Map<String , String> params = new HashMap<>();
        params.put("commodityId" , commodityId);
        addSubscription(APIService.postCommodityCommodity(params), new ApiCallback<EditProductRes>() {
            @Override
            public void onSuccess(EditProductRes model) {
                if(getView() != null){
                    getView().onProDetail(model);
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
     * Sends an empty map, so the request carries no parameters. The categories come back as a
     * ProductNavigationRes to onGetProChannelSuccess.
     */
    public void postProChannels(){
        Map<String , String> params = new HashMap<>();
        addSubscription(APIService.postCommunityCategories(params), new ApiCallback<ProductNavigationRes>() {
            @Override
            public void onSuccess(ProductNavigationRes model) {
                if(getView() != null){
                    getView().onGetProChannelSuccess(model);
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
