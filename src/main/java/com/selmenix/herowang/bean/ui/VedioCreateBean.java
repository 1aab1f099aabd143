/*
 * Extends CoursesBean with values used while creating a video: a creation id, an int upload status
 * and a resource path.
 */
package com.selmenix.herowang.bean.ui;

import com.selmenix.herowang.bean.net.CoursesBean;

public class VedioCreateBean extends CoursesBean {
    private String creatId; //创建时所用的唯一id；
    private int uploadStatus;//上传状态
    private String resourcePath;//视频地址，已上传成功的才是视频地址，没有上传的是图片地址；

    /**
     * Reads the resourcePath field declared in this class. Per the field's note, that is a video
     * address once the upload has succeeded and an image address before that.
     */
    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getCreatId() {
        return creatId;
    }

    public void setCreatId(String creatId) {
        this.creatId = creatId;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
