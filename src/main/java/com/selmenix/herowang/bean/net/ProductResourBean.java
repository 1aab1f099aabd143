package com.selmenix.herowang.bean.net;

/**
 * The resource side of a product linked to a live course: the linked course or commodity.
 */
public class ProductResourBean {
    private String id;
    private int type;
    private double price;
    private int buyNum;
    private String createdAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
