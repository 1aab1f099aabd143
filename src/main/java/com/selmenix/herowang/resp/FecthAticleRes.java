package com.selmenix.herowang.resp;

/**
 * Response for an article fetched from a URL: its title and HTML content.
 */
public class FecthAticleRes extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
