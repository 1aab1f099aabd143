/*
 * Receives URL results, audio upload responses with their path and id, and error text from
 * WebViewPresenter.
 */
package com.selmenix.herowang.presenter;

import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;

public interface WebViewIView{

    void onSuccess(SuccessResp model);
    void onAudioSuccess(UploadResp model,String path, String creatId);
    void showErrorMessage(String msg);
}
