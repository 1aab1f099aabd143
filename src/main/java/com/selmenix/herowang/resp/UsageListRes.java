/*
 * Response wrapper holding one UsageBillBean as its result, beside the fields from ResponseInfo.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.UsageBillBean;

public class UsageListRes extends ResponseInfo {

    private UsageBillBean result;

    public UsageBillBean getResult() {
        return result;
    }

    public void setResult(UsageBillBean result) {
        this.result = result;
    }

}
