/*
 * Gets a sender id from a username by taking the text between its first '.' and its first '_'. The
 * Message overload reads that username from the packet's sender ClientID.
 */
package com.selmenix.herowang.utils;

import com.github.sunnysuperman.pimsdk.ClientID;
import com.github.sunnysuperman.pimsdk.packet.Message;

public class ConvertMsgUserId {

    /**
     * For "a.42_b", the indexes are 1 and 4, giving "42". A missing '_', or a '_' that comes
     * before the '.', makes substring throw.
     */
    public static String getFromUserId(String getFrom) {
        int satrtIndex = getFrom.indexOf(".");
        int endIndex = getFrom.indexOf("_");
        String sendId = getFrom.substring(satrtIndex+1,endIndex);
        return sendId;
    }

    public static String getFromUserId(Message ack) {
        ClientID fromUser = ack.getFrom();
        String getFrom = fromUser.getUsername();
        int satrtIndex = getFrom.indexOf(".");
        int endIndex = getFrom.indexOf("_");
        String sendId = getFrom.substring(satrtIndex+1,endIndex);
        return sendId;
    }
}
