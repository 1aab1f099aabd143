/*
 * Pairs a CategoryBean with a selection flag, so a list can mark chosen categories without
 * changing the category object. The flag starts false.
 */
package com.selmenix.herowang.bean.ui;

import com.selmenix.herowang.bean.net.CategoryBean;

/**
 * 分类名称
 */
public class CategorySelectBean {
    private CategoryBean categoryBean;
    private boolean isSelect;

    public CategoryBean getCategoryBean() {
        return categoryBean;
    }

    public void setCategoryBean(CategoryBean categoryBean) {
        this.categoryBean = categoryBean;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
