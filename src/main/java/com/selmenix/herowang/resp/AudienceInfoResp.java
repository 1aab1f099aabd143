/*
 * Response wrapper that adds a typed AudienceInfo result to the fields inherited from
 * ResponseInfo.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.resp.bean.AudienceInfo;

public class AudienceInfoResp extends ResponseInfo {

    private AudienceInfo result;

    public AudienceInfo getResult() {
        return result;
    }

    public void setResult(AudienceInfo result) {
        this.result = result;
    }


}
