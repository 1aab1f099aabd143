/*
 * Wraps a CoursesBean with an int free value and two flags, isChecked and isTryLook, which start
 * false and change only through their setters.
 */
package com.selmenix.herowang.bean.net;

/**
 * 课程对试听进行扩充
 */
public class BundleCourseBean {
    private CoursesBean course;
    private int free;
    /**
     * The boolean setters are named setChecked and setTryLook, without the is prefix that the
     * fields carry.
     */
    private boolean isChecked = false;
    private boolean isTryLook = false;

    public CoursesBean getCourse() {
        return course;
    }

    public void setCourse(CoursesBean course) {
        this.course = course;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isTryLook() {
        return isTryLook;
    }

    public void setTryLook(boolean tryLook) {
        isTryLook = tryLook;
    }
}
