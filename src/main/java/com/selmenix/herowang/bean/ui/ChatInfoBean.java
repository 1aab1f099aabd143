/*
 * Holds one chat message as the chat list shows it: who sent it, its content, and its send and
 * receive times. The list adapter asks each row for getItemType, which returns the number carried
 * by the msgSendRecieveType enum value, so that value decides which row layout is inflated.
 */
package com.selmenix.herowang.bean.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selmenix.herowang.type.MsgSendRecieveType;
import com.selmenix.herowang.type.MsgSendType;

/**
 * One chat row built from the local database; the send/receive type picks the row layout.
 */
public class ChatInfoBean implements MultiItemEntity {
    /**
     * messageId and sequenceId are kept as the strings they were read as, with no parsing or
     * checks here.
     */
    private String messageId;
    private String sequenceId;
    private MsgSendType sendType;
    private MsgSendRecieveType msgSendRecieveType;
    private String sendContent;
    private String avater;
    private String userName;
    private String sendTime;
    /**
     * chatId is the only numeric field and reads 0 until it is set.
     */
    private int chatId;
    private String receiveTime;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public MsgSendType getSendType() {
        return sendType;
    }

    public void setSendType(MsgSendType sendType) {
        this.sendType = sendType;
    }

    public MsgSendRecieveType getMsgSendRecieveType() {
        return msgSendRecieveType;
    }

    public void setMsgSendRecieveType(MsgSendRecieveType msgSendRecieveType) {
        this.msgSendRecieveType = msgSendRecieveType;
    }

    public String getSendContent() {
        return sendContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * msgSendRecieveType must be set before the adapter first asks for the item type, since a null
     * value makes this call throw NullPointerException; two rows share a layout exactly when their
     * enum values return the same number.
     */
    @Override
    public int getItemType() {
        return msgSendRecieveType.getTypeValue();
    }
}
