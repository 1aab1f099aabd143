/*
 * Holds one gallery cell: the layout type that the multi-type adapter reads through getItemType,
 * plus a photo or a drawable resource, a selected flag and a click listener.
 */
package com.selmenix.herowang.bean.ui;

import android.view.View;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selmenix.herowang.bean.net.PhotoListBean;

/**
 * One gallery cell; itemType picks the cell layout.
 */
public class PicSelectBean implements MultiItemEntity {
    /**
     * itemType is returned unchanged by getItemType, so its values must match the layouts the
     * adapter registered for them; it defaults to 0.
     */
    private int itemType;
    private PhotoListBean photoListBean;
    private int resource;
    private boolean select;
    /**
     * onClickListener lets each cell carry its own click action instead of sharing one
     * adapter-wide handler; it is null unless set.
     */
    private View.OnClickListener onClickListener;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public PhotoListBean getPhotoListBean() {
        return photoListBean;
    }

    public void setPhotoListBean(PhotoListBean photoListBean) {
        this.photoListBean = photoListBean;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
