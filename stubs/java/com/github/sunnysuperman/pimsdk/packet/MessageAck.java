/*
 * Stand-in for pim-java-sdk's MessageAck (not served): the server took a sent message (by its
 * sequence id) and gave it msgID. Written from this project's callers.
 */
package com.github.sunnysuperman.pimsdk.packet;

import com.github.sunnysuperman.pimsdk.Packet;

public class MessageAck extends Packet {

    String sequenceID;
    String msgID;

    public String getSequenceID() {
        return sequenceID;
    }

    public String getMsgID() {
        return msgID;
    }
}
