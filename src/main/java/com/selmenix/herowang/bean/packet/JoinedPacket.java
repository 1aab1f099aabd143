/*
 * SocketPacket subtype that carries an SUser in f and a PUser in p, both public and also reachable
 * through accessors.
 */
package com.selmenix.herowang.bean.packet;

public class JoinedPacket extends SocketPacket {

    public SUser f;

    public PUser p;

    public PUser getP() {
        return p;
    }

    public void setP(PUser p) {
        this.p = p;
    }

    public SUser getF() {
        return f;
    }

    public void setF(SUser f) {
        this.f = f;
    }

}
