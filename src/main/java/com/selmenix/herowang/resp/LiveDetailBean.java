/*
 * Response type for a live session. ResultBean gathers the playback and HLS URLs, a list of
 * websocket addresses, the LiveBean itself and several integer counters and flags. Callers read
 * everything through getResult() and the ResultBean getters, and each getter returns its field as
 * stored, with no derived values.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.resp.bean.ui.LiveBean;

import java.util.List;

public class LiveDetailBean extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Nested value holder filled field by field. When a value is not set, int fields stay 0 and
     * object fields stay null, so a missing websockets list reads as null rather than as an empty
     * list.
     */
    public static class ResultBean {
        private List<String> websockets;
        private String playbackUrl;
        private String hlsPlayUrl;
        /**
         * chatEnabled is an int rather than a boolean, so callers test it against a number.
         */
        private int chatEnabled;
        private LiveBean live;
        private int nextTick;
        private int rewardAmount;
        private int state;
        private int visitNum;

        public List<String> getWebsockets() {
            return websockets;
        }

        public void setWebsockets(List<String> websockets) {
            this.websockets = websockets;
        }

        public String getPlaybackUrl() {
            return playbackUrl;
        }

        /**
         * The parameter name differs from the field, but the value is stored in playbackUrl just
         * as the other setters store theirs.
         */
        public void setPlaybackUrl(String playbackUr) {
            this.playbackUrl = playbackUr;
        }

        public String getHlsPlayUrl() {
            return hlsPlayUrl;
        }

        public void setHlsPlayUrl(String hlsPlayUrl) {
            this.hlsPlayUrl = hlsPlayUrl;
        }

        public int getChatEnabled() {
            return chatEnabled;
        }

        public void setChatEnabled(int chatEnabled) {
            this.chatEnabled = chatEnabled;
        }

        public LiveBean getLive() {
            return live;
        }

        public void setLive(LiveBean live) {
            this.live = live;
        }

        public int getNextTick() {
            return nextTick;
        }

        public void setNextTick(int nextTick) {
            this.nextTick = nextTick;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getVisitNum() {
            return visitNum;
        }

        public void setVisitNum(int visitNum) {
            this.visitNum = visitNum;
        }
    }
}
