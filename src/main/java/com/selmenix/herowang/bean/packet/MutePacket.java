/*
 * SocketPacket subtype that adds one public PUser field, p, with accessors.
 */
package com.selmenix.herowang.bean.packet;

public class MutePacket extends SocketPacket {

    public PUser p;

    public PUser getP() {
        return p;
    }

    public void setP(PUser p) {
        this.p = p;
    }

}
