/*
 * Shows member-management options as text rows. A tap passes the row bean's type code, rather than
 * its position, to the listener set through setListener, so the caller picks the action by type
 * and row order does not matter.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.resp.bean.ui.CmunityMemsManageBean;

public class CmunityMemsManageAdapter extends BaseQuickAdapter<CmunityMemsManageBean, BaseViewHolder> {
    private IOnItemClickListener mListener;

    public CmunityMemsManageAdapter() {
        super(R.layout.item_cmunity_member_manage);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CmunityMemsManageBean item) {
        helper.setText(R.id.content_tv, item.getContentName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is captured when the row binds, and every rebind replaces this handler,
                // so a tap always reports the type of the item currently shown.
                mListener.onItemClickListener(item.getType());
            }
        });
    }


    public void setListener(IOnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface IOnItemClickListener {
        void onItemClickListener(int type);
    }
}
