package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.ui.ProfitBean;

import java.util.List;

/**
 * Response for one page of finance bills.
 */
public class MyProfitRes extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * One page: the items, the marker of the next page and whether more follow.
     */
    public static class ResultBean {

        private List<ProfitBean> list;
        private String marker;
        private boolean hasMore;

        public List<ProfitBean> getList() {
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
