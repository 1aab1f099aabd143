/*
 * Response wrapper whose result is a list of TextFamilyBean entries, null rather than empty if
 * never set.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.TextFamilyBean;

import java.util.List;

public class TextFamilyResp extends ResponseInfo {

    private List<TextFamilyBean> result;

    public List<TextFamilyBean> getResult() {
        return result;
    }

    public void setResult(List<TextFamilyBean> result) {
        this.result = result;
    }
}
