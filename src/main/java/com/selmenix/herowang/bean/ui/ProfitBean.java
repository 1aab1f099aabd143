/*
 * Holds one bill row: title, amount, creation time, type and a nested payload with a state. The
 * adapter reads getItemType, which returns itemDataType, so the client sets 1 for a month header
 * row or 2 for an entry before it hands over the list.
 */
package com.selmenix.herowang.bean.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One finance or usage bill entry. itemDataType (1 month header, 2 entry) is set on the client
 * and picks the row layout.
 */
public class ProfitBean implements MultiItemEntity {
    private String title;
    /**
     * amount is an int with no scaling applied in this class.
     */
    private int amount;
    private String createdAt;
    private int type;
    /**
     * payload is null on any bean that was never given one, such as a header built with new, so
     * check it for null before calling getPayload().getState().
     */
    private PayloadBean payload;
    private int itemDataType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public int getItemDataType() {
        return itemDataType;
    }

    public void setItemDataType(int itemDataType) {
        this.itemDataType = itemDataType;
    }

    @Override
    public int getItemType() {
        return itemDataType;
    }

    /**
     * Extra entry detail; state 3 means the entry is done.
     */
    public static class PayloadBean {
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
