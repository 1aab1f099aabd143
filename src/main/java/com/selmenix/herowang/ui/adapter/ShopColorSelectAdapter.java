/*
 * Binds CircleColorModel items to color swatches from item_shop_circle_color. Each swatch is sized
 * and centered, framed blue when its model is selected and gray otherwise, and taps are reported
 * as adapter positions to an optional listener.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.smart.colorview.normal.CircleColorView;
import com.smart.colorview.normal.model.CircleColorModel;

public class ShopColorSelectAdapter extends BaseQuickAdapter<CircleColorModel, BaseViewHolder> {


    public ShopColorSelectAdapter() {
        super(R.layout.item_shop_circle_color);
    }

    @Override
    public CircleColorModel getItem(int position) {
        return getData().get(position);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CircleColorModel item) {

        CircleColorView circleColorView = helper.getView(R.id.circleColorView);

        circleColorView.setCircleColorModel(item);

        // The size is 51 times the spacing_line dimension in pixels, truncated after multiplying:
        // if that dimension were 1.5 px, 76.5 becomes 76.
        int circle_size = (int) (51 *mContext.getResources().getDimension(R.dimen.spacing_line));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(circle_size, circle_size);
        params.gravity = Gravity.CENTER;
        circleColorView.setLayoutParams(params);

        helper.setBackgroundRes(R.id.iv, item.isItemSelect() ? R.drawable.shape_blue_line_tangle : R.drawable.shape_gray_line_tangle);

        // The position is read when the tap happens, not when the row is bound, so it stays
        // correct after rows move. With no listener set, the tap is ignored.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.IOnItemClick(helper.getLayoutPosition());
            }
        });

    }

    public interface IOnItemClickListener {
        void IOnItemClick(int pos);
    }

    private IOnItemClickListener mListener;

    public void setIOnClickListener(IOnItemClickListener iOnItemClickListener) {
        this.mListener = iOnItemClickListener;
    }
}
