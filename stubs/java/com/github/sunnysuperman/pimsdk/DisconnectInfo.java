/*
 * Stand-in for pim-java-sdk's DisconnectInfo (not served): why a connection ended and which sent
 * messages it left unacknowledged. Reasons are listed on PimClient. Written from this project's callers.
 */
package com.github.sunnysuperman.pimsdk;

import com.github.sunnysuperman.pimsdk.packet.Message;

import java.util.List;

public class DisconnectInfo {

    private final int reason;
    private final List<Message> pendingMessages;

    DisconnectInfo(int reason, List<Message> pendingMessages) {
        this.reason = reason;
        this.pendingMessages = pendingMessages;
    }

    public int getReason() {
        return reason;
    }

    public List<Message> getPendingMessages() {
        return pendingMessages;
    }
}
