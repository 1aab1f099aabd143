package com.selmenix.herowang.bean.ui;

import com.selmenix.herowang.bean.net.ProductResourBean;

/**
 * One product linked to a live course, as the course save sends it: its type and its resource.
 */
public class ProductsBean {
    private int type;
    private ProductResourBean resource;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ProductResourBean getResource() {
        return resource;
    }

    public void setResource(ProductResourBean resource) {
        this.resource = resource;
    }
}
