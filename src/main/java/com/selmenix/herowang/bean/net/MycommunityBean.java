/*
 * Carries a community both ways: a detail response fills it, and callers set fields through the
 * setters before a save. state and media have setters but no getters, so they are only written
 * out. Price is a double in yuan.
 */
package com.selmenix.herowang.bean.net;

/**
 * A community as its detail returns it and its save takes it; price is in yuan.
 */
public class MycommunityBean {
    private String id;
    private String title;
    private String intro;
    private String detail;
    private String img;
    /**
     * A double, unlike the text price in CoursesBean, so it can be used in arithmetic without
     * parsing.
     */
    private double price;
    private int state;
    /**
     * Null until set or parsed; getPromotion returns that null as is.
     */
    private PromotionBean promotion;
    /**
     * Setter only: the shop goes out with a save but cannot be read back from this object.
     */
    private MediaBean media;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setState(int state) {
        this.state = state;
    }

    public PromotionBean getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionBean promotion) {
        this.promotion = promotion;
    }

    public void setMedia(MediaBean media) {
        this.media = media;
    }
}
