/*
 * Receives PhotoListPresenter results. The int arguments are values the presenter captured when
 * the request was made, not data from the server.
 */
package com.selmenix.herowang.presenter.photo;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.PhotoListResp;
import com.selmenix.herowang.resp.TextFamilyResp;

public interface PhotoListView extends BaseView{
    void onSuccess(PhotoListResp res , int category , int position );
    void onTextSucess(TextFamilyResp res , int position);
}
