/*
 * Response wrapper carrying one LiveBean result, the same type that LiveDetailBean's ResultBean
 * nests.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.resp.bean.ui.LiveBean;

public class SaveLiveResp extends ResponseInfo {

    private LiveBean result;

    public LiveBean getResult() {
        return result;
    }

    public void setResult(LiveBean result) {
        this.result = result;
    }
}
