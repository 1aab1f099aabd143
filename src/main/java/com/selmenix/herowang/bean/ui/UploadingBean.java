/*
 * Tracks one multipart upload to Alibaba Cloud OSS. It holds the upload id, a status code, the
 * PartETag of each part already sent, sizes and part indexes, the file path, an upload URL, a
 * creation id, and markers for network state and list position. Only uploadedTags has a starting
 * value. The Long sizes start null and the ints start at 0.
 */
package com.selmenix.herowang.bean.ui;

import com.alibaba.sdk.android.oss.model.PartETag;

import java.util.ArrayList;
import java.util.List;

public class UploadingBean {
    private String uploadId;
    private int uploadStatusType;
    /**
     * Starts as an empty ArrayList so parts can be added without a null check. getUploadedTags
     * returns this list itself, so adding to the result changes this bean. setUploadedTags
     * replaces it outright.
     */
    private List<PartETag> uploadedTags = new ArrayList<>();
    private Long currentSize;//当前块加载的大小；
    private Long partNumSize;//当前分块的全部大小；
    private Long totalPartNum;//全部的分块大小；
    private String creatId;
    private int currentPartNum;//当前分块的索引；
    private int updatePosition;//当前视频管理进度位置；
    private int netError;//网络状态位；为0时是网络有错离线，1时网络正常；
    private String uploadUrl;
    /**
     * Boxed Long like the other sizes, so unboxing it before it is set throws
     * NullPointerException.
     */
    private Long fullFileSize;

    public String getCreatId() {
        return creatId;
    }

    public void setCreatId(String creatId) {
        this.creatId = creatId;
    }

    /**
     * Ints default to 0, so a new bean reports the offline state until setNetError(1) is called.
     */
    public int getNetError() {
        return netError;
    }

    public void setNetError(int netError) {
        this.netError = netError;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public int getUploadStatusType() {
        return uploadStatusType;
    }

    public void setUploadStatusType(int uploadStatusType) {
        this.uploadStatusType = uploadStatusType;
    }

    public List<PartETag> getUploadedTags() {
        return uploadedTags;
    }

    public void setUploadedTags(List<PartETag> uploadedTags) {
        this.uploadedTags = uploadedTags;
    }

    public Long getTotalPartNum() {
        return totalPartNum;
    }

    public void setTotalPartNum(Long totalPartNum) {
        this.totalPartNum = totalPartNum;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String filePath;

    public Long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(Long currentSize) {
        this.currentSize = currentSize;
    }

    public Long getPartNumSize() {
        return partNumSize;
    }

    public void setPartNumSize(Long partNumSize) {
        this.partNumSize = partNumSize;
    }

    public int getCurrentPartNum() {
        return currentPartNum;
    }

    public void setCurrentPartNum(int currentPartNum) {
        this.currentPartNum = currentPartNum;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getUpdatePosition() {
        return updatePosition;
    }

    public void setUpdatePosition(int updatePosition) {
        this.updatePosition = updatePosition;
    }

    public Long getFullFileSize() {
        return fullFileSize;
    }

    public void setFullFileSize(Long fullFileSize) {
        this.fullFileSize = fullFileSize;
    }
}
