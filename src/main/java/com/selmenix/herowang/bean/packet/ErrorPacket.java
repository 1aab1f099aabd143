/*
 * Socket error packet whose payload p wraps a numeric code and a text message; both are read-only.
 */
package com.selmenix.herowang.bean.packet;

/**
 * Error packet with a code and a message.
 */
public class ErrorPacket extends SocketPacket {

    /**
     * Null if the packet carries no payload, so check it before calling getCode or getMsg.
     */
    private PBean p;

    public PBean getP() {
        return p;
    }

    public static class PBean {

        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
