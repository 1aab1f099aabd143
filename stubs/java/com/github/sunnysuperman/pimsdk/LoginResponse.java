/*
 * Stand-in for pim-java-sdk's LoginResponse (not served): the server's login answer as the options
 * read it. Written from this project's callers.
 */
package com.github.sunnysuperman.pimsdk;

public class LoginResponse {

    int errorCode;
    int compressThreshold;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setCompressThreshold(int compressThreshold) {
        this.compressThreshold = compressThreshold;
    }
}
