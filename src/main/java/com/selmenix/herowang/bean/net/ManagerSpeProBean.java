/*
 * Read-only bundle parsed from the server, with nested promotion, channels and courses. Only state
 * has a setter, so it is the only value a caller can change on a loaded bundle. Price is a double
 * here, unlike the text price in CoursesBean.
 */
package com.selmenix.herowang.bean.net;

import com.selmenix.herowang.bean.ui.ChannelBean;

import java.util.List;

/**
 * A bundle (column) as the bundle list and bundle detail return it; price is in yuan.
 */
public class ManagerSpeProBean {
    private String id;
    private String title;
    private String intro;
    private String detail;
    private String img;
    private double price;
    private int state;
    private int visitNum;
    private int buyNum;
    /**
     * Two separate course counts are kept; this class does not relate them, so callers must choose
     * the one they mean.
     */
    private int coursesNum;
    private int totalCoursesNum;
    private String createdAt;
    private PromotionBean promotion;
    private List<ChannelBean> channels;
    /**
     * Null rather than empty when the response leaves it out, because nothing here initializes it.
     */
    private List<BundleCourseBean> courses;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getDetail() {
        return detail;
    }

    public String getImg() {
        return img;
    }

    public double getPrice() {
        return price;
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

    public int getBuyNum() {
        return buyNum;
    }

    public int getCoursesNum() {
        return coursesNum;
    }

    public int getTotalCoursesNum() {
        return totalCoursesNum;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public PromotionBean getPromotion() {
        return promotion;
    }

    public List<ChannelBean> getChannels() {
        return channels;
    }

    public List<BundleCourseBean> getCourses() {
        return courses;
    }
}
