/*
 * Looks up MsgSendType and MsgSendRecieveType constants from the string form of their type values.
 * Each lookup table is filled on the first call to its getter, and is keyed by getTypeValue()
 * turned into a string. A value of 2 is stored under "2", so a caller passes "2" to get that
 * constant back. Strings that match no registered constant return null.
 */
package com.selmenix.herowang.ui.module;

import com.selmenix.herowang.type.MsgSendRecieveType;
import com.selmenix.herowang.type.MsgSendType;

import java.util.HashMap;
import java.util.Map;

public class ConvertMsgType {
    private static final Map<String, MsgSendType> sendStatusMap = new HashMap<>();
    private static final Map<String, MsgSendRecieveType> whoSendTypeMap = new HashMap<>();
    public static MsgSendType getSendStatusMap(String value) {
        // An empty map means the table has not been filled yet. Four fixed entries go in once, and
        // if two constants shared a type value, the later put would replace the earlier one.
        if (sendStatusMap.size() == 0) {
            initSendStatusMap();
        }
        return sendStatusMap.get(value);
    }

    private static void initSendStatusMap() {
        // Appending "" turns the numeric type value into the string key used by getSendStatusMap.
        sendStatusMap.put(MsgSendType.UPLOADDING.getTypeValue() + "", MsgSendType.UPLOADDING);
        sendStatusMap.put(MsgSendType.UPLOADFAILED.getTypeValue() + "", MsgSendType.UPLOADFAILED);
        sendStatusMap.put(MsgSendType.IMFAILED.getTypeValue() + "", MsgSendType.IMFAILED);
        sendStatusMap.put(MsgSendType.UPLOADSUCCESS.getTypeValue() + "", MsgSendType.UPLOADSUCCESS);
    }
    public static MsgSendRecieveType getWhoseType(String value) {
        // Filled on first use, just like the send-status table.
        if (whoSendTypeMap.size() == 0) {
            initWhoSendMap();
        }
        return whoSendTypeMap.get(value);
    }

    private static void  initWhoSendMap() {
        // Keys are type values as strings, so lookups must pass the same decimal text.
        whoSendTypeMap.put(MsgSendRecieveType.USERSEND.getTypeValue() + "", MsgSendRecieveType.USERSEND);
        whoSendTypeMap.put(MsgSendRecieveType.USERRECIEVE.getTypeValue() + "", MsgSendRecieveType.USERRECIEVE);
        whoSendTypeMap.put(MsgSendRecieveType.USERPICSEND.getTypeValue() + "", MsgSendRecieveType.USERPICSEND);
        whoSendTypeMap.put(MsgSendRecieveType.USEPICRRECIEVE.getTypeValue() + "", MsgSendRecieveType.USEPICRRECIEVE);
    }
}
