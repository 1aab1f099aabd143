/*
 * Response wrapper holding one UsageBean as its result, next to the inherited ResponseInfo fields.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.UsageBean;

public class UsageRsp extends ResponseInfo {

    private UsageBean result;

    public UsageBean getResult() {
        return result;
    }

    public void setResult(UsageBean result) {
        this.result = result;
    }

}
