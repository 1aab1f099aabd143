package com.selmenix.herowang.resp.bean.ui;

import com.selmenix.herowang.bean.ui.CourseBean;

/**
 * One product of a live room: its type and the course or commodity it points to.
 */
public class ProductBean {
    private int type;
    private CourseBean resource;

    public int getType() {
        return type;
    }

    public CourseBean getResource() {
        return resource;
    }
}
