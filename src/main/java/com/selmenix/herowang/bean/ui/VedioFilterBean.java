/*
 * One entry in a video filter picker. It holds the filter's display name, a string naming its
 * resource, and a select flag that starts false until setSelect(true) is called.
 */
package com.selmenix.herowang.bean.ui;

public class VedioFilterBean {
    private boolean isSelect;
    private String filterName;
    private String filterResource;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterResource() {
        return filterResource;
    }

    public void setFilterResource(String filterResource) {
        this.filterResource = filterResource;
    }
}
