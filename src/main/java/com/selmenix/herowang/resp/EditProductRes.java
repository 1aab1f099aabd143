/*
 * Response wrapper whose CoursesBean result reaches the view when VedioCreatePresenter passes the
 * whole response to onGetDetailSuccess.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.CoursesBean;

public class EditProductRes extends ResponseInfo {

    private CoursesBean result;

    public CoursesBean getResult() {
        return result;
    }

    public void setResult(CoursesBean result) {
        this.result = result;
    }
}
