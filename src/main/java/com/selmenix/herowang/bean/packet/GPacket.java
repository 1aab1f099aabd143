package com.selmenix.herowang.bean.packet;

/**
 * Gift packet: p is the gift id and f the sender (gift_ack carries p only).
 */
public class GPacket extends SocketPacket {

    private PUser f;
    private String p;

    public PUser getF() {
        return f;
    }

    public String getP() {
        return p;
    }
}
