/*
 * Lists flow states, each with a display title and a course id, and every constant starts with an
 * empty course id.
 */
package com.brinoria.xrichtext;

public enum ArticleStatusType {

    CREATVEDIO("一键录制视频",""),
    EDITEVEDIO("编辑视频",""),
    EDITESPEPRO("编辑专栏",""),
    CREATESPEPRO("创建专栏",""),
    SEESINGLEPRO("查看单品",""),
    EDITPRODUCT("编辑商品",""),
    LIVEADDPRO("单品管理直播添加商品",""),
    COMPLICATE("空置完成状态",""),
    EDITBANNER("编辑轮播图",""),
    EDITEAUDIO("编辑音频",""),
    UPDATEFRAGMENT("刷新界面",""),
    ADDARDETAIL("添加文章详情","");


    private String title;
    private String courseId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * Each constant is one shared instance, so a title or course id set here is seen by every
     * later user of that constant for the rest of the process.
     */
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    ArticleStatusType(String title, String courseId){
        this.title = title;
        this.courseId = courseId;
    }
}
