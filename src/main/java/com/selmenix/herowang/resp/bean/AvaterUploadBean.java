package com.selmenix.herowang.resp.bean;

/**
 * Where an uploaded file was stored; toString gives a non-empty summary.
 */
public class AvaterUploadBean {

    private String bucket;
    private String key;
    private String vendor;

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public String toString() {
        return "AvaterUploadBean{bucket=" + bucket + ", key=" + key + ", vendor=" + vendor + "}";
    }
}
