/*
 * Read-only member user with avatar, nick, name and a nested profile bean; nothing here can be
 * changed after parsing.
 */
package com.selmenix.herowang.bean.net;

/**
 * The user of a member detail.
 */
public class MemberUserBean {
    private String avatar;
    private String nick;
    private String name;
    /**
     * Null when absent, so check it before reading gender or company.
     */
    private MemUserDetailBean detail;

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public String getName() {
        return name;
    }

    public MemUserDetailBean getDetail() {
        return detail;
    }
}
