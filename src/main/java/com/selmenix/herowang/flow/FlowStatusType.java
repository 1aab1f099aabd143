/*
 * Lists the flow states that FlowMachinStatus can hold, and each constant carries a display title
 * and a courseId. Both fields have public setters, and an enum constant exists only once. So a
 * title or courseId changed through any reference is seen by every other user of that constant,
 * and the change lasts for the rest of the process.
 */
package com.selmenix.herowang.flow;

public enum FlowStatusType {
    CREATVEDIO("一键录制视频", ""),
    EDITEVEDIO("编辑视频", ""),

    EDITESPEPRO("编辑专栏", ""),
    CREATESPEPRO("创建专栏", ""),

    SEESINGLEPRO("查看单品", ""),
    EDITPRODUCT("编辑商品", ""),

    LIVEADDPRO("单品管理直播添加商品", ""),

    COMPLICATE("空置完成状态", ""),

    EDITBANNER("编辑轮播图", ""),
    EDITEAUDIO("编辑音频", ""),

    UPDATEFRAGMENT("刷新界面", "");

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    private String courseId;

    FlowStatusType(String title, String id) {
        this.title = title;
        this.courseId = id;
    }
}
