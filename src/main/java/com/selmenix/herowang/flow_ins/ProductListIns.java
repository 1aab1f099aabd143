/*
 * Tracks product selections in two stages. list holds the committed beans, tempList holds the
 * working set being edited, and idList mirrors the ids in tempList for membership checks. The
 * usual order is initSingleBean for each committed item, then initData to copy them into the
 * working set, then edits with addSingleBean or removeSingleBean. Finally saveData commits the
 * edits, or removeTempList discards them.
 */
package com.selmenix.herowang.flow_ins;

import com.selmenix.herowang.bean.ui.SingleManageBean;

import java.util.ArrayList;
import java.util.List;

public class ProductListIns {

    private static ProductListIns instance;
    private List<SingleManageBean> list = new ArrayList<>();
    private List<SingleManageBean> tempList = new ArrayList<>();
    /**
     * Parallel to tempList: each bean added to tempList appends its id here, so an id appears once
     * for every copy held in tempList.
     */
    private List<String> idList = new ArrayList<>();


    public static ProductListIns getInstance() {
        if (instance == null)
            instance = new ProductListIns();
        return instance;
    }

    public void addSingleBean(SingleManageBean bean) {
        tempList.add(bean);
        idList.add(bean.getSingleProMaListBean().getId());
    }

    public void initSingleBean(SingleManageBean bean) {
        list.add(bean);
    }

    public void initData() {
        // Appends rather than replaces, so calling it twice without removeTempList puts every
        // committed bean into tempList twice.
        addSingleBeanList(list);
    }

    public void addSingleBeanList(List<SingleManageBean> singleList) {
        tempList.addAll(singleList);
        for (int i = 0; i < singleList.size(); i++) {
            idList.add(singleList.get(i).getSingleProMaListBean().getId());
        }


    }

    /**
     * tempList is matched by id; every equal id is dropped from idList.
     */
    public void removeSingleBean(SingleManageBean bean) {
        for (int i = tempList.size() - 1; i >= 0; i--) {
            if (bean.getSingleProMaListBean().getId().equals(tempList.get(i).getSingleProMaListBean().getId())) {
                tempList.remove(i);
            }
        }
        // List.remove(Object) returns true as long as it found a match, so the empty loop repeats
        // until no copy of the id remains.
        while (idList.remove(bean.getSingleProMaListBean().getId())) {
        }
    }

    public List<SingleManageBean> getList() {
        return list;
    }

    public List<SingleManageBean> getTempList() {
        return tempList;
    }

    public void removeAll() {

        list.clear();
        tempList.clear();
        idList.clear();
    }

    public void removeTempList() {
        // Unlike removeAll, this keeps the committed list, so an edit can be thrown away and
        // restarted with initData.
        tempList.clear();
        idList.clear();
    }

    public boolean isContain(SingleManageBean bean) {
        // Checks idList rather than tempList, so the answer matches tempList only while every
        // change goes through these methods.
        if (idList.contains(bean.getSingleProMaListBean().getId())) {
            return true;
        } else {
            return false;
        }
    }

    public void saveData() {
        // Clearing first makes the commit replace the committed set instead of adding to it;
        // tempList is left as it is.
        list.clear();
        list.addAll(tempList);
    }

}
