package com.selmenix.herowang.bean.filter;

/**
 * One photo filter: its index in the filter list and its name.
 */
public class FilterBean {
    private int id;
    private String name;

    public FilterBean(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
