/*
 * Response wrapper holding one MycommunityBean as its result, on top of the fields inherited from
 * ResponseInfo.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.MycommunityBean;

public class EditCommunityRes extends ResponseInfo {

    private MycommunityBean result;

    public MycommunityBean getResult() {
        return result;
    }

    public void setResult(MycommunityBean result) {
        this.result = result;
    }
}
