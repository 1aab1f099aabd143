/*
 * Response type for one member: ResultBean pairs the MemberUserBean with a creation time kept as a
 * string and an integer spending amount.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.MemberUserBean;

public class MemberDetailResp extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Plain holder: createdAt is stored as received without parsing, and spending stays 0 when the
     * value is absent.
     */
    public static class ResultBean {

        private MemberUserBean user;
        private String createdAt;
        private int spending;

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public int getSpending() {
            return spending;
        }

        public void setSpending(int spending) {
            this.spending = spending;
        }

        public MemberUserBean getUser() {
            return user;
        }

        public void setUser(MemberUserBean user) {
            this.user = user;
        }


    }
}
