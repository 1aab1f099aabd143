/*
 * Holds one shared list of EditChannelBean wrappers for channels being edited. Callers fill it
 * from ChannelBeans or ready-made wrappers. getList hands back the internal list itself, so
 * changes made through it are seen by every caller. getEditItem returns the channel whose wrapper
 * is flagged as being edited.
 */
package com.selmenix.herowang.ui.module;

import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.EditChannelBean;

import java.util.ArrayList;
import java.util.List;

public class EditShopIconIns {
    private List<EditChannelBean> list = new ArrayList<>();
    private static EditShopIconIns instance;

    public static EditShopIconIns getInstance() {
        if (instance == null) instance = new EditShopIconIns();
        return instance;
    }

    public void setList(List<EditChannelBean> list) {
        // The contents are replaced but the list object is kept, so references obtained from
        // getList stay current.
        this.list.clear();
        this.list.addAll(list);
    }

    public void setChanelList(List<ChannelBean> list) {
        this.list.clear();
        // Wraps each ChannelBean in a new EditChannelBean, in the same order.
        for (int i = 0; i < list.size(); i++) {
            EditChannelBean editChannelBean = new EditChannelBean();
            editChannelBean.setChannelBean(list.get(i));
            this.list.add(editChannelBean);
        }
    }

    public List<EditChannelBean> getList() {
        return list;
    }

    public void clear() {
        if (list == null || list.size() == 0) return;
        list.clear();
    }

    public ChannelBean getEditItem() {
        ChannelBean bean = null;
        if (list == null) return bean;
        // Scans the whole list, so when several wrappers are flagged the last one wins. With none
        // flagged, the result is null.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isEdit()) {
                bean = list.get(i).getChannelBean();
            }
        }
        return bean;
    }


}
