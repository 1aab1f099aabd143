/*
 * Holds state shared across a resumable OSS multipart upload: the PartETag list for parts already
 * sent, the current UploadPartRequest, and a re-upload flag. It only stores and returns these
 * values; callers decide when to set, read or reset them.
 */
package com.selmenix.herowang.ui.module;

import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;

import java.util.ArrayList;
import java.util.List;

public class UploadMultiIns {

    /**
     * Each PartETag records the part number and ETag of an uploaded part, for use when the upload
     * is completed.
     */
    private List<PartETag> partETags = new ArrayList<>();

    private static UploadMultiIns instance;

    private boolean isAgainUpload;
    private UploadPartRequest uploadPartRequest;

    public static UploadMultiIns getInstance() {
        if (instance == null) instance = new UploadMultiIns();
        return instance;
    }

    public List<PartETag> getPartETags() {
        // A list set to null is replaced here with a fresh empty one, so readers never get null.
        if (partETags == null) {
            partETags = new ArrayList<>();
        }
        return partETags;
    }

    public void setPartETags(List<PartETag> partETags) {
        // Stores the caller's list itself, so later changes the caller makes to that list show up
        // here.
        this.partETags = partETags;
    }

    public boolean isAgainUpload() {
        return isAgainUpload;
    }

    public void setAgainUpload(boolean againUpload) {
        isAgainUpload = againUpload;
    }

    public UploadPartRequest getUploadPartRequest() {
        return uploadPartRequest;
    }

    public void setUploadPartRequest(UploadPartRequest uploadPartRequest) {
        this.uploadPartRequest = uploadPartRequest;
    }
}
