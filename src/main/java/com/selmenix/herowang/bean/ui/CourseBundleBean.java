/*
 * Carries a bundle's title, texts, cover image, price, state, counts, promotion, channel list and
 * media between screens and the save request. Several fields, such as intro, detail and price,
 * have only setters, so this class writes them but offers no getter for them.
 */
package com.selmenix.herowang.bean.ui;

import com.selmenix.herowang.bean.net.MediaBean;
import com.selmenix.herowang.bean.net.PromotionBean;

import java.io.Serializable;
import java.util.List;

/**
 * A bundle (column) as save_bundle takes and returns it; price is in yuan. Serializable: it
 * travels as an intent extra.
 */
public class CourseBundleBean implements Serializable {
    private String id;
    private String title;
    private String intro;
    private String detail;
    private String img;
    /**
     * price is a double in yuan, so a value such as 9.9 is held as the nearest binary fraction;
     * round it before showing or comparing it.
     */
    private double price;
    private int state;
    private int visitNum;
    private int buyNum;
    private int coursesNum;
    /**
     * coursesNum has only a getter and totalCoursesNum only a setter; they are separate fields,
     * and neither is derived from channels.
     */
    private int totalCoursesNum;
    /**
     * Because the bean is serialized, the objects held in promotion, channels and mediaBean, and
     * the list itself, must be Serializable too, or writing the extra throws
     * NotSerializableException.
     */
    private PromotionBean promotion;
    private List<ChannelBean> channels;
    private MediaBean mediaBean;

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

    public void setIntro(String intro) {
        this.intro = intro;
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

    public void setPrice(double price) {
        this.price = price;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getCoursesNum() {
        return coursesNum;
    }

    public void setTotalCoursesNum(int totalCoursesNum) {
        this.totalCoursesNum = totalCoursesNum;
    }

    public void setPromotion(PromotionBean promotion) {
        this.promotion = promotion;
    }

    public void setChannels(List<ChannelBean> channels) {
        this.channels = channels;
    }

    public void setMediaBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
    }
}
