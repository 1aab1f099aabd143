/*
 * One item in a course-management list, which implements MultiItemEntity so a multi-type list
 * adapter can use it. It wraps a CoursesBean and adds upload state: an int isUpload,
 * currentProgress and a boolean isUploading. It also holds a type code, a flag choosing between
 * add and manage, and a checked flag. Every field has a plain getter and setter, and nothing keeps
 * the several upload fields consistent with one another.
 */
package com.selmenix.herowang.bean.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selmenix.herowang.bean.net.CoursesBean;

public class SingleManageBean  implements MultiItemEntity {
    private CoursesBean singleProMaListBean;
    private int isUpload;
    private int currentProgress;
    private int type;//0是创建，1是正在编辑，2是上传中，3是上传完成
    private boolean addOrManage;//true是管理，false是添加

    public boolean isUploading() {
        return isUploading;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }

    private boolean isUploading;

    public boolean isAddOrManage() {
        return addOrManage;
    }

    public void setAddOrManage(boolean addOrManage) {
        this.addOrManage = addOrManage;
    }

    public CoursesBean getSingleProMaListBean() {
        return singleProMaListBean;
    }

    public void setSingleProMaListBean(CoursesBean singleProMaListBean) {
        this.singleProMaListBean = singleProMaListBean;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    /**
     * Always returns 0, so a multi-type adapter gives every item the same view type whatever the
     * type field holds. The type code from getType is a separate value.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Checked state, false by default. It is separate from the upload and type fields.
     */
    private boolean isCheked;

    public boolean isCheked() {
        return isCheked;
    }

    public void setCheked(boolean cheked) {
        isCheked = cheked;
    }
}
