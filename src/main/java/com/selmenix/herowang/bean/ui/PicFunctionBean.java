/*
 * Holds one category tab's name, server type key, selected flag and grid column count; the
 * constructor sets all four at once, and setters can change them later.
 */
package com.selmenix.herowang.bean.ui;

/**
 * One template category tab: name, type key sent to the server, selection and grid column count.
 */
public class PicFunctionBean {
    private String name;
    private String type;
    private boolean select;
    /**
     * gridNum is a boxed Integer and may be null; unboxing it into an int then throws
     * NullPointerException, so check it before use.
     */
    private Integer gridNum;

    public PicFunctionBean(String name, String type, boolean select, Integer gridNum) {
        this.name = name;
        this.type = type;
        this.select = select;
        this.gridNum = gridNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Integer getGridNum() {
        return gridNum;
    }

    public void setGridNum(Integer gridNum) {
        this.gridNum = gridNum;
    }
}
