/*
 * Response type that extends ResponseInfo and adds a ShareInfo payload in its result field.
 */
package com.selmenix.herowang.bean.ui;

import com.selmenix.herowang.resp.ResponseInfo;

public class ShareBean extends ResponseInfo {
    private ShareInfo result;

    public ShareInfo getResult() {
        return result;
    }

    public void setResult(ShareInfo result) {
        this.result = result;
    }

}
