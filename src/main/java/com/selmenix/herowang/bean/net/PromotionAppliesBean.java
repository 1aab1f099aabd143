package com.selmenix.herowang.bean.net;

/**
 * One application to become a promoter: who applied, when, and the note they left.
 */
public class PromotionAppliesBean {
    private String id;
    private String createdAt;
    private String notes;
    private UserBean user;

    public String getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getNotes() {
        return notes;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * The applicant's nick name and avatar.
     */
    public static class UserBean {
        private String nick;
        private String avatar;

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
