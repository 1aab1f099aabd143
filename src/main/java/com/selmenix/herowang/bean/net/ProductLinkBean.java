package com.selmenix.herowang.bean.net;

/**
 * One product to link to a course: its type and its resource.
 */
public class ProductLinkBean {
    private int type;
    private ProductResourBean resource;

    public void setType(int type) {
        this.type = type;
    }

    public void setResource(ProductResourBean resource) {
        this.resource = resource;
    }
}
