/*
 * Public fields only: start and end times stay strings, and privacy is an int with no named
 * values.
 */
package com.selmenix.herowang.resp.bean;

/**
 * 直播间创建成功的bean类.
 */
public class PublishLiveBean {

    public String startAt;
    public String endAt;
    public String title;
    public String img;
    public String locality;
    public String password;
    public int privacy;
    public String id;


}
