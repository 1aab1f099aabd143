package com.selmenix.herowang.resp.bean;

/**
 * A live gift, with the sender filled in locally when one arrives.
 */
public class Gift {

    private String id;
    private String name;
    private int coin;
    private String sendUserId;
    private String sendUserName;
    private String sendUserPic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCoin() {
        return coin;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserPic() {
        return sendUserPic;
    }

    public void setSendUserPic(String sendUserPic) {
        this.sendUserPic = sendUserPic;
    }
}
