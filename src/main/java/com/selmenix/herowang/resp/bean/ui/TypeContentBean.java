package com.selmenix.herowang.resp.bean.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One block of article content: type 0 text, 1 image, 2 video, 3 audio; content is text or a
 * local path.
 */
public class TypeContentBean implements MultiItemEntity {

    private int type;
    private String content;
    private String url;
    private boolean isTry;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isTry() {
        return isTry;
    }

    public void setTry(boolean isTry) {
        this.isTry = isTry;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
