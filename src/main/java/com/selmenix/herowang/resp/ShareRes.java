/*
 * Response wrapper whose result is a single ShareSettingBean, next to the inherited ResponseInfo
 * fields.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.ShareSettingBean;

public class ShareRes extends ResponseInfo {


    private ShareSettingBean result;

    public ShareSettingBean getResult() {
        return result;
    }

    public void setResult(ShareSettingBean result) {
        this.result = result;
    }

 }
