package com.selmenix.herowang.resp;

/**
 * Response whose result holds the stream publish URL.
 */
public class LivePublishUrlBean extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
