package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.ManagerSpeProBean;

import java.util.List;

/**
 * Response for one page of bundles (columns).
 */
public class ManagerSpeProRes extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * One page: the items, the marker of the next page and whether more follow.
     */
    public static class ResultBean {

        private List<ManagerSpeProBean> list;
        private String marker;
        private boolean hasMore;

        public List<ManagerSpeProBean> getList() {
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
