/*
 * Extends CourseBean with one AudioContentBean field, which is read and written through a plain
 * getter and setter.
 */
package com.selmenix.herowang.bean.ui;

public class AudioCourseBean extends CourseBean {
    private AudioContentBean content;

    public AudioContentBean getContent() {
        return content;
    }

    public void setContent(AudioContentBean content) {
        this.content = content;
    }

}
