/*
 * Response wrapper carrying a single ManagerSpeProBean as its result, on top of ResponseInfo.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.ManagerSpeProBean;

public class SpeProDetailRes extends ResponseInfo {

    private ManagerSpeProBean result;

    public ManagerSpeProBean getResult() {
        return result;
    }

    public void setResult(ManagerSpeProBean result) {
        this.result = result;
    }
}
