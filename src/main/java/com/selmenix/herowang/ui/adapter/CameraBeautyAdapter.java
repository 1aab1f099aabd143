/*
 * Declares a single-layout list adapter over SingleManageBean items using
 * item_camera_beauty_filter. Its getItem reads straight from the backing list, and an
 * OnItemClickListener can be set on it.
 */
package com.selmenix.herowang.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.SingleManageBean;

/**
 * description:照相滤镜
 */

public class CameraBeautyAdapter extends BaseQuickAdapter<SingleManageBean, BaseViewHolder> {
    private OnItemClickListener mListener;

    public CameraBeautyAdapter() {
        super(R.layout.item_camera_beauty_filter);

    }

    @Override
    public SingleManageBean getItem(int position) {
        // Indexes the data list directly, so an out-of-range position throws
        // IndexOutOfBoundsException.
        return getData().get(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleManageBean itemData) {

    }


    public void setOnclickDelInsertUp(OnItemClickListener onContentListen) {
        this.mListener = onContentListen;
    }


    public interface OnItemClickListener {
        void mListener(int position);
    }
}
