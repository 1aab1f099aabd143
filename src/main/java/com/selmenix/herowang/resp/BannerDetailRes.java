/*
 * Response wrapper carrying a single BanerBean as its result, the one-item counterpart of
 * BanerResp's list.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.BanerBean;

public class BannerDetailRes extends ResponseInfo {

    private BanerBean result;

    public BanerBean getResult() {
        return result;
    }

    public void setResult(BanerBean result) {
        this.result = result;
    }

 }
