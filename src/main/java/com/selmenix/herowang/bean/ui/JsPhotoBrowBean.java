package com.selmenix.herowang.bean.ui;

import java.util.List;

/**
 * Photo browser request from a web page: image URLs and the one to show first.
 */
public class JsPhotoBrowBean {
    private int index;
    private List<String> imgs;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
