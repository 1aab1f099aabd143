/*
 * Data holder that pairs a UserBean with a creation time kept as a string and a spending amount;
 * every field stays null until its setter runs.
 */
package com.selmenix.herowang.resp.bean;

public class MemberBean {

    private String createdAt;
    /**
     * Boxed Double, so a missing amount is null rather than 0.
     */
    private Double spending;
    private UserBean user;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Double getSpending() {
        return spending;
    }

    public void setSpending(Double spending) {
        this.spending = spending;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }



}
