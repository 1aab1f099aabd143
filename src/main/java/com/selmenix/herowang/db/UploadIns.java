/*
 * Holds, in one process-wide instance made lazily by getInstance, the last upload response with
 * its path and a flag telling readers whether to reload.
 */
package com.selmenix.herowang.db;

import com.selmenix.herowang.resp.UploadResp;

public class UploadIns {

    private static UploadIns instance;

    private boolean shouldReload;

    public static UploadIns getInstance() {
        if (instance == null) {
            instance = new UploadIns();
        }
        return instance;
    }

    private UploadResp uploadResp;

    private String path;

    public boolean isShouldReload() {
        return shouldReload;
    }

    public void setShouldReload(boolean shouldReload) {
        this.shouldReload = shouldReload;
    }

    /**
     * Sets response and path together; setPath below changes only the path and leaves the response
     * as it is.
     */
    public void setUploadRes(UploadResp uploadResp, String path) {

        this.uploadResp = uploadResp;
        this.path = path;
    }


    public UploadResp getUploadResp() {

        return uploadResp;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
