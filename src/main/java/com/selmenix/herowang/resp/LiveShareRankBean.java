package com.selmenix.herowang.resp;

import com.selmenix.herowang.resp.bean.UserBean;

import java.util.List;

/**
 * Response for one page of the live share ranking.
 */
public class LiveShareRankBean extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ListBean> list;
        private String marker;

        public List<ListBean> getList() {
            return list;
        }

        public String getMarker() {
            return marker;
        }

        /**
         * One ranked user with the number of shares.
         */
        public static class ListBean {

            private UserBean user;
            private int count;

            public UserBean getUser() {
                return user;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
