/*
 * One row in a courier-company picker. It holds the company name as text and whether the row is
 * selected, which starts false.
 */
package com.selmenix.herowang.bean.ui;

/**
 * 选择快递公司
 */
public class DialogCourierBean {
    private String courierCompany;//快递公司
    private boolean isSelected;//是否选中
    public String getCourierCompany() {
        return courierCompany;
    }

    public void setCourierCompany(String courierCompany) {
        this.courierCompany = courierCompany;
    }
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
