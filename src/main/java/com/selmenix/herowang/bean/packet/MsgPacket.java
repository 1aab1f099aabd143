/*
 * Socket packet whose payload holds the sending user, the text and an amount; every member is
 * read-only.
 */
package com.selmenix.herowang.bean.packet;

/**
 * Chat (s) or reward (r) packet; amount is in cents.
 */
public class MsgPacket extends SocketPacket {

    private PBean p;

    public PBean getP() {
        return p;
    }

    public static class PBean {

        private PUser user;
        private String text;
        /**
         * In cents: 500 is 5.00 yuan. It reads as 0 when the packet omits it.
         */
        private int amount;

        public PUser getUser() {
            return user;
        }

        public String getText() {
            return text;
        }

        public int getAmount() {
            return amount;
        }
    }
}
