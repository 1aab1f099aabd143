package com.selmenix.herowang.resp;

/**
 * Response whose result is a plain string (a message or a page URL), or null.
 */
public class SuccessResp extends ResponseInfo {

    private String result;

    public String getResult() {
        return result;
    }
}
