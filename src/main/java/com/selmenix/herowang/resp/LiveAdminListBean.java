/*
 * Parsed response for the live room admin list: the inherited response fields plus a result
 * holding a list of UserBean, with no paging marker or hasMore flag.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.resp.bean.UserBean;

import java.util.List;

/**
 * Response for one page of live room admins.
 */
public class LiveAdminListBean extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<UserBean> list;

        public List<UserBean> getList() {
            return list;
        }
    }
}
