/*
 * Holds one message payload as four independently settable fields; nothing here enforces that only
 * one of them is filled, so readers must check which one is non-null.
 */
package com.selmenix.herowang.ui.activity.message;

import com.selmenix.herowang.bean.net.PromotionAppliesBean;

/**
 * Payload of an IM message: txt or img for chat, trade or apply for alerts.
 */
public class PayloadBean {
    private String txt;
    private String img;
    /**
     * Nested TradeBean, whose createdAt and products list describe the trade.
     */
    private TradeBean trade;
    private PromotionAppliesBean apply;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public TradeBean getTrade() {
        return trade;
    }

    public void setTrade(TradeBean trade) {
        this.trade = trade;
    }

    public PromotionAppliesBean getApply() {
        return apply;
    }

    public void setApply(PromotionAppliesBean apply) {
        this.apply = apply;
    }
}
