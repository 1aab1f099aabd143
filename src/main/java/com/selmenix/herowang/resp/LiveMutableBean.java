package com.selmenix.herowang.resp;

/**
 * Response with the live room figures that change while it runs.
 */
public class LiveMutableBean extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * rewardAmount is in cents; nextTick is the seconds until the next poll, 0 or less for none.
     */
    public static class ResultBean {

        private int visitNum;
        private int rewardAmount;
        private int nextTick;

        public int getVisitNum() {
            return visitNum;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }

        public int getNextTick() {
            return nextTick;
        }
    }
}
