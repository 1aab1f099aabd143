/*
 * Configures an input dialog. It holds a title, the hint text, the text of the confirm button, an
 * int named inputNum, and whether a count is shown. Values come either from the five-argument
 * constructor or from the setters after the empty one.
 */
package com.selmenix.herowang.bean.ui;

public class InputDialogBean {
    private String title;
    private String inputHint;
    private int inputNum;
    private String comfirmName;

    public String getComfirmName() {
        return comfirmName;
    }

    public void setComfirmName(String comfirmName) {
        this.comfirmName = comfirmName;
    }

    private boolean isShowCount;

    /**
     * Leaves the strings null, inputNum 0 and isShowCount false until the setters are called.
     */
    public InputDialogBean(){

    }

    /**
     * Sets all five fields at once. Its arguments put comfirmName before inputNum, which differs
     * from the order the fields are declared in, so callers must follow the parameter list.
     */
    public InputDialogBean(String title, String inputHint, String comfirmName, int inputNum, boolean isShowCount) {
        this.title = title;
        this.inputHint = inputHint;
        this.comfirmName = comfirmName;
        this.inputNum = inputNum;
        this.isShowCount = isShowCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInputHint() {
        return inputHint;
    }

    public void setInputHint(String inputHint) {
        this.inputHint = inputHint;
    }

    public int getInputNum() {
        return inputNum;
    }

    public void setInputNum(int inputNum) {
        this.inputNum = inputNum;
    }

    public boolean isShowCount() {
        return isShowCount;
    }

    public void setShowCount(boolean showCount) {
        isShowCount = showCount;
    }
}
