package com.selmenix.herowang.resp.bean.ui;

import java.util.List;

/**
 * A live session; liveState 1 not started, 2 live, 4 suspended, 6 ended.
 */
public class LiveBean {

    private int id;
    private String title;
    private String startAt;
    private int liveState;
    private int visitNum;
    private TrainerBean trainer;
    private List<ProductBean> products;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartAt() {
        return startAt;
    }

    public int getLiveState() {
        return liveState;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public TrainerBean getTrainer() {
        return trainer;
    }

    public List<ProductBean> getProducts() {
        return products;
    }
}
