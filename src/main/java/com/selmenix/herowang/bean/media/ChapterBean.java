package com.selmenix.herowang.bean.media;

import java.util.List;

/**
 * A chapter whose parts are played one after another.
 */
public class ChapterBean {

    private String id;
    private List<ChapterPartsBean.ResultBean.PartBean> parts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ChapterPartsBean.ResultBean.PartBean> getParts() {
        return parts;
    }
}
