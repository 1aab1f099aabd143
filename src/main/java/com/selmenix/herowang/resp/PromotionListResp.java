package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.PromotionAppliesBean;

import java.util.List;

/**
 * Response for one page of pending promotion applies.
 */
public class PromotionListResp extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<PromotionAppliesBean> list;
        private boolean hasMore;

        public List<PromotionAppliesBean> getList() {
            return list;
        }

        public boolean isHasMore() {
            return hasMore;
        }
    }
}
