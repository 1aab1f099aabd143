/*
 * Plain data holder for one USERINFO row: six nullable fields, with a getter and a setter each,
 * that UserInfoDao writes and reads. Its bindValues skips null or empty strings, so a field set to
 * "" reads back as null.
 */
package com.selmenix.herowang.db.entity;

/**
 * @Description: 聊天对象的用户信息实体类
 */
public class UserInfoEntity {
    /**
     * The fields follow the column order in UserInfoDao.Properties. readOnly is kept as text.
     */
    private Long id;
    private String mediaId;
    private String username;
    private String name;
    private String avatar;
    private String readOnly;

    public Long getId() {
        return id;
    }

    /**
     * Not a key: createTable declares ID as a plain INTEGER column, so several rows may share one
     * id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(String readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Used by UserInfoDao.readEntity; the parameters follow the column order.
     */
    public UserInfoEntity(Long id, String mediaId, String username, String name, String avatar, String readOnly) {
        // Arguments come in column order, matching readEntity's cursor offsets 0 to 5.
        this.id = id;
        this.mediaId = mediaId;
        this.username = username;
        this.name = name;
        this.avatar = avatar;
        this.readOnly = readOnly;
    }

    public UserInfoEntity() {
    }
}
