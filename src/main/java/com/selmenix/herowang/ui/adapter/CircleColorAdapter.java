/*
 * Binds a list of CircleColorModel items into BaseQuickAdapter rows. Each row hands its model to a
 * CircleColorView and draws a white ring behind the item whose model is flagged as selected. A tap
 * reports the row's position to the one listener registered through setIOnClickListener, so that
 * listener must be set before any row can be tapped.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.smart.colorview.normal.CircleColorView;
import com.smart.colorview.normal.model.CircleColorModel;

public class CircleColorAdapter extends BaseQuickAdapter<CircleColorModel, BaseViewHolder> {
    private IOnItemClickListener mListener;

    public CircleColorAdapter() {
        super(R.layout.layout_item_circle_color);
    }

    public CircleColorModel getItem(int pos) {
        // The cast reads straight from the adapter's data list, so pos must lie inside that list
        // or get throws IndexOutOfBoundsException.
        return (CircleColorModel) getData().get(pos);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CircleColorModel item) {
        CircleColorView circleColorView = helper.getView(R.id.circleColorView);
        circleColorView.setCircleColorModel(item);
        // Unselected rows get a transparent background rather than none, so a recycled view drops
        // the ring it showed for an earlier item.
        helper.getView(R.id.select_fl).setBackgroundResource(item.isItemSelect() ? R.drawable.shape_circle_white_line : R.color.transparent);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not at bind time, so it matches the
                // row's current place in the layout.
                mListener.IOnItemClick(helper.getLayoutPosition());
            }
        });
    }

    public void setIOnClickListener(IOnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface IOnItemClickListener {
        void IOnItemClick(int position);
    }
}
