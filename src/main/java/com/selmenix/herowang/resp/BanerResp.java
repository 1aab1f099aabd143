/*
 * Response wrapper carrying a list of BanerBean entries as its result, alongside the fields
 * inherited from ResponseInfo.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.BanerBean;

import java.util.List;

public class BanerResp extends ResponseInfo {


    private boolean hasMore;
    private String marker;

    private List<BanerBean> result;

    public List<BanerBean> getResult() {
        return result;
    }

    public void setResult(List<BanerBean> result) {
        this.result = result;
    }


}
