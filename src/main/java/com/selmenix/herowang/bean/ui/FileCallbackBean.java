package com.selmenix.herowang.bean.ui;

/**
 * No getters or setters exist, so these fields can only be filled or read through reflection, for
 * example by a JSON mapper matching names.
 */
public class FileCallbackBean {

    /**
     * vendor : ALIYUN
     * region : oss-cn-shanghai
     * bucket : <bucket>
     * endpoint : oss-cn-shanghai.aliyuncs.com
     * accessKey : <access-key>
     * key : <object-key>
     * stsToken : <sts-token>
     */

    private String vendor;
    private String region;
    private String bucket;
    private String endpoint;
    private String accessKey;
    private String key;
    private String stsToken;
}
