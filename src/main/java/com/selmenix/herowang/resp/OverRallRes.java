/*
 * Response wrapper whose OverAllBean result WithdrawPresenter passes, inside the whole response,
 * to onOverAllSuccess.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.OverAllBean;

public class OverRallRes extends ResponseInfo {

    private OverAllBean result;

    public OverAllBean getResult() {
        return result;
    }

    public void setResult(OverAllBean result) {
        this.result = result;
    }

}
