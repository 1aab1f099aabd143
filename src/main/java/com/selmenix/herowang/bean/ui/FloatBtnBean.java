/*
 * Describes a floating button by two ints: type, which identifies the button, and bkRes, its
 * background resource. Both are 0 after the no-argument constructor until the setters run.
 */
package com.selmenix.herowang.bean.ui;

public class FloatBtnBean {
   private int type;//按钮类型和标识
    private int bkRes;//背景资源样式

    public FloatBtnBean(){

    }

    public FloatBtnBean(int type, int bkRes) {
        this.type = type;
        this.bkRes = bkRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBkRes() {
        return bkRes;
    }

    public void setBkRes(int bkRes) {
        this.bkRes = bkRes;
    }
}
