package com.selmenix.herowang.bean.packet;

/**
 * Public chat packet (say), whose user is wrapped once more.
 */
public class SayMsgPacket extends SocketPacket {

    private PBean p;

    public PBean getP() {
        return p;
    }

    public static class PBean {

        private SUser user;
        private String text;

        public SUser getUser() {
            return user;
        }

        public String getText() {
            return text;
        }
    }
}
