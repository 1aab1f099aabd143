/*
 * Shows a grid of template pictures from PhotoListBean previews, sets each picture's height from
 * one aspect code given through setType, and reports row taps to an IOnItemListener by layout
 * position. convert computes a width from half the window width, picks the height by typeSize, and
 * then loads the preview URL. Rows already bound keep their size until they are bound again.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.PhotoListBean;
import com.selmenix.herowang.utils.ConvertDipPx;

import java.util.Random;

public class ModulePicSelectAdapter extends BaseQuickAdapter<PhotoListBean, BaseViewHolder> {
    private IOnItemListener mListener;
    /**
     * The default "4" makes each picture 4/3 as tall as it is wide.
     */
    private String typeSize = "4";

    public ModulePicSelectAdapter() {
        super(R.layout.item_pic_module_select);
    }


    @Override
    protected void convert(final BaseViewHolder holder, PhotoListBean item) {
        int width = ConvertDipPx.getWindowWidth(mContext);
        // Half the window width minus 48 spacing_line units. For example, a 1080 px window with 1
        // px spacing gives 540 − 48 = 492.
        width = (int) (width / 2 - mContext.getResources().getDimension(R.dimen.spacing_line) * 6 * 8);
        // typeSize picks the preview height relative to its width
        switch (typeSize) {
            // With width 492, "1" gives 492*9/16 = 276 after integer truncation, "2" and "3" give
            // 492, "4" gives 656, and "5" gives 874. Any other code leaves the view's current
            // layout params as they are, including params set in a previous bind.
            case "1":
                updateItemViewSize(holder.getView(R.id.pic_iv), width, (width * 9 / 16));
                break;
            case "2":
                updateItemViewSize(holder.getView(R.id.pic_iv), width, width);
                break;
            case "3":
                updateItemViewSize(holder.getView(R.id.pic_iv), width, width);
                break;
            case "4":
                updateItemViewSize(holder.getView(R.id.pic_iv), width, width * 4 / 3);
                break;
            case "5":
                updateItemViewSize(holder.getView(R.id.pic_iv), width, width * 16 / 9);
                break;
        }

        Glide.with(mContext).load(item.getPreview().getUrl())
                .into((ImageView) holder.getView(R.id.pic_iv));
        Random rand = new Random();
        holder.setText(R.id.down_tv, rand.nextInt(10000) + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    private void updateItemViewSize(View icon, int width, int height) {
        // A width of -1 is MATCH_PARENT, so only the height argument sizes the view. The right and
        // top margins are each 10 spacing_line units.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, height);
        lp.rightMargin = (int) (mContext.getResources().getDimension(R.dimen.spacing_line) * 5 * 2);
        lp.topMargin = (int) (mContext.getResources().getDimension(R.dimen.spacing_line) * 5 * 2);
        icon.setLayoutParams(lp);


    }

    /**
     * The new code takes effect the next time each row is bound.
     */
    public void setType(String typeSize) {
        this.typeSize = typeSize;
    }

    public void setIOnItemListener(IOnItemListener listener) {
        this.mListener = listener;
    }

    public interface IOnItemListener {
        void onItemClick(int position);
    }

}
