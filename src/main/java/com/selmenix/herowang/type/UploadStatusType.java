/*
 * Upload states with Chinese labels and int codes. STADYTOUPLOAD and ISUPLOADING both carry 2, so
 * the code alone cannot separate waiting from uploading; SUCCESS is 0 and FAILED is 1.
 */
package com.selmenix.herowang.type;

public enum UploadStatusType {

    STADYTOUPLOAD("准备上传", 2), FAILED("失败",1), ISUPLOADING("正在上传中", 2),
    SUCCESS("上传成功", 0);
    private String description;
    private int uploadStatus;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    UploadStatusType(String description, int uploadStatus) {
        this.description = description;
        this.uploadStatus = uploadStatus;
    }

}
