package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.CoursesBean;

import java.util.List;

/**
 * Response for one page of commodities.
 */
public class ProductListManagerRes extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * One page: the items, the marker of the next page and whether more follow.
     */
    public static class ResultBean {

        private List<CoursesBean> list;
        private String marker;
        private boolean hasMore;

        public List<CoursesBean> getList() {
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
