/*
 * Four chat kinds, text or picture, each sent or received, with a label and codes 0 to 3 in
 * declaration order. So typeValue equals ordinal(), and the setters change the shared constants.
 */
package com.selmenix.herowang.type;

/**
 * Desc： 聊天发送和接受类型.
 */
public enum MsgSendRecieveType {

    USERSEND("用户发消息",0),USERRECIEVE("用户收消息",1),
    USERPICSEND("用户发图片",2),
    USEPICRRECIEVE("用户收图片",3);
    private String title;
    private int typeValue;

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getTypeValue() {
        return typeValue;
    }
    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }
    MsgSendRecieveType(String title, int typeValue) {
        this.title = title;
        this.typeValue = typeValue;
    }

}
