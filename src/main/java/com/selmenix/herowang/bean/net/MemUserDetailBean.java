/*
 * Read-only profile fields parsed for a member; every field has only a getter.
 */
package com.selmenix.herowang.bean.net;

/**
 * A member's profile details; gender 1 is male.
 */
public class MemUserDetailBean {
    /**
     * An int code that reads as 0 when the server omits it; no value other than 1 is given a
     * meaning here.
     */
    private int gender;
    private String company;
    private String occupation;
    private String industry;

    public int getGender() {
        return gender;
    }

    public String getCompany() {
        return company;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getIndustry() {
        return industry;
    }
}
