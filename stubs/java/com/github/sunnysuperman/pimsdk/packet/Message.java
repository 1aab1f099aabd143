/*
 * Stand-in for pim-java-sdk's Message (not served): a chat message with text content. The server
 * fills from, time and msgID; PimClient.send fills the sequence id. Written from this project's callers.
 */
package com.github.sunnysuperman.pimsdk.packet;

import com.github.sunnysuperman.pimsdk.ClientID;
import com.github.sunnysuperman.pimsdk.Packet;

import java.util.Date;

public class Message extends Packet {

    ClientID to;
    ClientID from;
    Date time;
    String sequenceID;
    String msgID;
    byte[] extra;
    String content;

    public Message() {
    }

    public void setContentString(String content) {
        this.content = content;
    }

    public String getContentAsString() {
        return content;
    }

    /** The addressee, e.g. new ClientID("u.42_buyer"); set before PimClient.send. */
    public void setTo(ClientID to) {
        this.to = to;
    }

    public ClientID getTo() {
        return to;
    }

    public ClientID getFrom() {
        return from;
    }

    public Date getTime() {
        return time;
    }

    public String getSequenceID() {
        return sequenceID;
    }

    public String getMsgID() {
        return msgID;
    }

    public byte[] getExtra() {
        return extra;
    }
}
