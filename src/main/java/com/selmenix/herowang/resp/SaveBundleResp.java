/*
 * Response wrapper whose result is the bean.ui CourseBundleBean, a different class from the
 * bean.net one in CourseBundleResp.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.ui.CourseBundleBean;

public class SaveBundleResp extends ResponseInfo {

    private CourseBundleBean result;

    public CourseBundleBean getResult() {
        return result;
    }

    public void setResult(CourseBundleBean result) {
        this.result = result;
    }


}
