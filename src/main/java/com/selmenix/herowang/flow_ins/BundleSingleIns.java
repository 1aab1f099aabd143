/*
 * Holds a singleton working list of BundleCourseBean items. Callers add items, remove them by
 * course id, read the list, clear it or replace it wholesale.
 */
package com.selmenix.herowang.flow_ins;

import com.selmenix.herowang.bean.net.BundleCourseBean;

import java.util.ArrayList;
import java.util.List;

public class BundleSingleIns {

    private static BundleSingleIns instance;
    private List<BundleCourseBean> list = new ArrayList<>();

    public static BundleSingleIns getInstance() {
        if (instance == null)
            instance = new BundleSingleIns();
        return instance;
    }

    public void addBindCourseBean(BundleCourseBean bean) {
        list.add(bean);
    }

    public void removeBindCourseBean(BundleCourseBean bandle) {
        // Walks backwards so that removing index i does not shift elements that are still to be
        // checked. Every entry whose course id equals the argument's is removed, so duplicates all
        // go.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (bandle.getCourse().getId().equals(list.get(i).getCourse().getId())) {
                list.remove(i);
            }
        }
    }

    public List<BundleCourseBean> getList() {
        return list;
    }

    public void removeAll() {
        list.clear();
    }

    /**
     * Stores the caller's list object itself, so later adds and removals change that list too.
     */
    public void setList(List<BundleCourseBean> list) {
        this.list = list;
    }
}
