/*
 * Mutable data holder with no logic: each of its seven fields is read and written only through its
 * own getter and setter pair, with no checks or conversion.
 */
package com.selmenix.herowang.ui.activity.message;

/**
 * One locally stored order message row.
 */
public class MsgOrderLocalBean {
    /**
     * Boxed Long, so it stays null until setCreatId is called, unlike the primitive fields below.
     */
    private Long creatId;
    private String title;
    private String picUrl;
    /**
     * Kept as text rather than a number, so this class does no parsing or rounding of it.
     */
    private String accountMoney;
    private int accountNum;
    private String creatTime;
    /**
     * Starts false for a new instance until setRead(true) is called.
     */
    private boolean read;

    public Long getCreatId() {
        return creatId;
    }

    public void setCreatId(Long creatId) {
        this.creatId = creatId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }

    public int getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(int accountNum) {
        this.accountNum = accountNum;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
