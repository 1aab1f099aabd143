/*
 * A MultiItemEntity whose item type comes from showUiType, so the list adapter picks each row's
 * layout from the MsgListType. The constructors set only the show type, or the show type plus icon
 * resource, title and date. Every other field is a plain property with no checks or derived
 * values.
 */
package com.selmenix.herowang.ui.activity.message;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selmenix.herowang.type.MsgListType;

/**
 * One row of the message lists; also read from IM message JSON for alert, snapshot and type.
 */
public class MessageItemBean implements MultiItemEntity {
    /**
     * Must be set before the row is shown: getItemType dereferences it, so a bean from the
     * no-argument constructor needs setShowUiType first.
     */
    private MsgListType showUiType;
    /**
     * Resource id; stays 0 unless set by the four-argument constructor or the setter.
     */
    private int avaterRes;
    private String avaterUrl;
    private String title;
    private String name;
    private String content;
    private String date;
    private int num;
    private String chatId;
    /**
     * A boxed Long, so it stays null until set, unlike the int fields, which read 0.
     */
    private Long creatId;
    private String applayId;
    /**
     * Reads 0 when never set.
     */
    private int alert;
    private String snapshot;
    private String type;

    /**
     * Leaves every field unset, showUiType included; the fields are filled afterwards through the
     * setters.
     */
    public MessageItemBean() {
    }

    public MessageItemBean(MsgListType showUiType) {
        this.showUiType = showUiType;
    }

    /**
     * avaterRes is unboxed into the int field, so it must not be null.
     */
    public MessageItemBean(MsgListType showUiType, Integer avaterRes, String title, String date) {
        this.showUiType = showUiType;
        this.avaterRes = avaterRes;
        this.title = title;
        this.date = date;
    }

    /**
     * The row layout follows the show type's typeValue.
     */
    @Override
    public int getItemType() {
        return showUiType.getTypeValue();
    }

    public MsgListType getShowUiType() {
        return showUiType;
    }

    public void setShowUiType(MsgListType showUiType) {
        this.showUiType = showUiType;
    }

    public int getAvaterRes() {
        return avaterRes;
    }

    public void setAvaterRes(int avaterRes) {
        this.avaterRes = avaterRes;
    }

    public String getAvaterUrl() {
        return avaterUrl;
    }

    public void setAvaterUrl(String avaterUrl) {
        this.avaterUrl = avaterUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public Long getCreatId() {
        return creatId;
    }

    public void setCreatId(Long creatId) {
        this.creatId = creatId;
    }

    public String getApplayId() {
        return applayId;
    }

    public void setApplayId(String applayId) {
        this.applayId = applayId;
    }

    public int getAlert() {
        return alert;
    }

    public void setAlert(int alert) {
        this.alert = alert;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
