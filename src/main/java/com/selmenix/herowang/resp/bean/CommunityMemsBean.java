package com.selmenix.herowang.resp.bean;

/**
 * A community member; role is 0 member, 1 owner, 2 admin.
 */
public class CommunityMemsBean {

    private UserBean user;
    private int role;
    private String createdAt;

    public UserBean getUser() {
        return user;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
