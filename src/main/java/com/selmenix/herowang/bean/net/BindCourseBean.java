/*
 * Data holder for a course id and two int values, isFree and state, which can be set through the
 * three-argument constructor or through the setters.
 */
package com.selmenix.herowang.bean.net;

public class BindCourseBean {
    private String courseId;
    private int isFree;
    private int state;

    public BindCourseBean(String courseId, int isFree, int state) {
        this.courseId = courseId;
        this.isFree = isFree;
        this.state = state;
    }

    /**
     * The no-argument form leaves courseId null and both int fields at 0.
     */
    public BindCourseBean() {
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
