package com.selmenix.herowang.resp;

import java.io.Serializable;

/**
 * Base of every response. error is null on success and carries code and msg on failure.
 * Subclasses declare result; this class must not.
 */
public class ResponseInfo extends Base {

    private ErrorBean error;

    public ErrorBean getError() {
        return error;
    }

    /**
     * Business error: code 5 with a msg means the session has expired.
     */
    public static class ErrorBean implements Serializable {

        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
