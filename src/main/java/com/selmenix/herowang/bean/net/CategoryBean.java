package com.selmenix.herowang.bean.net;

/**
 * One commodity category. select is the pick state in the category popup.
 */
public class CategoryBean {
    private String id;
    private String name;
    /**
     * Set only by the two-argument constructor, which the "add category" dialog calls with 1.
     */
    private int type;
    private boolean select;

    public CategoryBean() {
    }

    public CategoryBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
