package com.selmenix.herowang.bean.net;

import com.selmenix.herowang.resp.ResponseInfo;

/**
 * Response whose result is the QR code as a base64 string.
 */
public class ScondCodeBean extends ResponseInfo {
    private String result;

    public String getResult() {
        return result;
    }
}
