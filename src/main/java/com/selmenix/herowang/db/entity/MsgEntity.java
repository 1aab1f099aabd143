/*
 * Plain data holder for one row of the message table: eleven nullable fields with a getter and a
 * setter each, an all-fields constructor and an empty one. Every field except id is a String, so
 * values such as readed, sendStatus and time are kept as text, and any parsing or comparison is up
 * to the caller. The setters store whatever they are given, null included, with no checks.
 */
package com.selmenix.herowang.db.entity;

/**
 * @Description: 消息表（聊天消息和系统通知）的实体类
 */
public class MsgEntity {
    /**
     * The fields follow the column order in MsgDataDao.Properties. id is the key; DBUploadHelper
     * sets it to the insert time in milliseconds (kept unique).
     */
    private Long id;
    private String mediaid;
    private String userid;
    private String userName;
    private String avater;
    private String content;
    /**
     * Holds an alert type as text, e.g. "promoter_apply" for MessageAlertType.BROADCHECKER;
     * compare it with that enum's getType() value, not its name.
     */
    private String type;
    private String sendStatus;
    private String sequenceId;
    private String readed;
    private String time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Used by MsgDataDao.readEntity; the parameters follow the column order.
     */
    public MsgEntity(Long id, String mediaid, String userid, String userName, String avater, String content, String type, String sendStatus, String sequenceId, String readed, String time) {
        // The assignments follow the parameter order; since ten of the eleven parameters are
        // Strings, a caller passing columns out of order gets no compile error, only swapped
        // fields.
        this.id = id;
        this.mediaid = mediaid;
        this.userid = userid;
        this.userName = userName;
        this.avater = avater;
        this.content = content;
        this.type = type;
        this.sendStatus = sendStatus;
        this.sequenceId = sequenceId;
        this.readed = readed;
        this.time = time;
    }

    /**
     * Leaves every field null; the setters fill in a new row before it is stored.
     */
    public MsgEntity() {
    }
}
