/*
 * Response wrapper whose result is a CourseBundleBean from the bean.net package, not the bean.ui
 * type that SaveBundleResp uses.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.CourseBundleBean;

public class CourseBundleResp extends ResponseInfo {

    private CourseBundleBean result;

    public CourseBundleBean getResult() {
        return result;
    }

    public void setResult(CourseBundleBean result) {
        this.result = result;
    }

}
