/*
 * Holds one row of the NOTEBOOKMEMOS table as FileUploadsDao reads and writes it. The row has the
 * Long createId key, text values for user, content, update time, upload response, uploading bean,
 * media id, resource path and type, plus progress, upload status and retry count. There is no
 * logic here. The DAO builds instances with the all-fields constructor and calls setCreateId after
 * an insert.
 */
package com.selmenix.herowang.db.entity;

/**
 * @Description: 放到数据库中的每个实体类
 */
public class FileUploadEntity {
    /**
     * null until the row is inserted or loaded; while it is null FileUploadsDao.hasKey returns
     * false and SQLite assigns the id on insert.
     */
    private Long createId;
    private String userId;
    private String contentData;
    private String updateTime;
    private String uploadResp;
    private String uploadingBean;
    private String mediaId;
    private Long currentProgress;
    private String resourcePath;
    /**
     * Primitive int, so status and retry count are never null; an unset value is stored as 0 and a
     * NULL cell reads back as 0.
     */
    private int uploadStatus; //上传的状态
    private int reTryCount;
    /**
     * A String here, unlike the int type in CreateVedioEntity.
     */
    private String type;

    public Long getCreateId() {
        return createId;
    }

    public void setCreateId(Long createId) {
        this.createId = createId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContentData() {
        return contentData;
    }

    public void setContentData(String contentData) {
        this.contentData = contentData;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUploadResp() {
        return uploadResp;
    }

    public void setUploadResp(String uploadResp) {
        this.uploadResp = uploadResp;
    }

    public String getUploadingBean() {
        return uploadingBean;
    }

    public void setUploadingBean(String uploadingBean) {
        this.uploadingBean = uploadingBean;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(Long currentProgress) {
        this.currentProgress = currentProgress;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getReTryCount() {
        return reTryCount;
    }

    public void setReTryCount(int reTryCount) {
        this.reTryCount = reTryCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Parameter order matches the table's column order, which FileUploadsDao.readEntity relies on
     * when it builds an entity from a cursor.
     */
    public FileUploadEntity(Long createId, String userId, String contentData, String updateTime, String uploadResp, String uploadingBean, String mediaId, Long currentProgress, String resourcePath, int uploadStatus, int reTryCount, String type) {
        this.createId = createId;
        this.userId = userId;
        this.contentData = contentData;
        this.updateTime = updateTime;
        this.uploadResp = uploadResp;
        this.uploadingBean = uploadingBean;
        this.mediaId = mediaId;
        this.currentProgress = currentProgress;
        this.resourcePath = resourcePath;
        this.uploadStatus = uploadStatus;
        this.reTryCount = reTryCount;
        this.type = type;
    }

    /**
     * Leaves createId null, so an insert of this object gets its id from SQLite.
     */
    public FileUploadEntity() {
    }

}
