package com.selmenix.herowang.resp;

import com.selmenix.herowang.resp.bean.MemberBean;

import java.util.List;

/**
 * Response for one page of members.
 */
public class MemberListResp extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * One page: the items, the marker of the next page and whether more follow.
     */
    public static class ResultBean {

        private List<MemberBean> list;
        private String marker;
        private boolean hasMore;

        public List<MemberBean> getList() {
            return list;
        }

        public String getMarker() {
            return marker;
        }

        public boolean isHasMore() {
            return hasMore;
        }
    }
}
