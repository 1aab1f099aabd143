package com.selmenix.herowang.ui.activity.message;

import com.selmenix.herowang.bean.net.ProductsBean;
import java.util.List;

/**
 * Trade carried by a trade alert and stored as the order message content.
 */
public class TradeBean {
    private String createdAt;
    private List<ProductsBean> products;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }
}
