/*
 * Response wrapper with an AliResourceBean result, handed whole with the local path to the upload
 * callbacks of StoreInfoPresenter and VedioCreatePresenter.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.resp.bean.AliResourceBean;

public class UploadResp extends ResponseInfo {

    private AliResourceBean result;

    public AliResourceBean getResult() {
        return result;
    }

    public void setResult(AliResourceBean result) {
        this.result = result;
    }
}
