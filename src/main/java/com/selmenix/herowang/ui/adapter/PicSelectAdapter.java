/*
 * Lays out PhotoListBean previews in item_pic_select. Each picture is sized to the aspect chosen
 * with setType, and its preview URL is then loaded through Glide. The default type "4" gives a box
 * taller than wide at 4:3. The type is read during binding, so setType affects only rows bound
 * after the call. Row taps report the current position to the IOnItemListener.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.PhotoListBean;
import com.selmenix.herowang.utils.ConvertDipPx;

public class PicSelectAdapter extends BaseQuickAdapter<PhotoListBean, BaseViewHolder> {

    private String typeSize = "4";

    public PicSelectAdapter() {
        super(R.layout.item_pic_select);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final PhotoListBean item) {
        int newWidth = ConvertDipPx.getWindowWidth(mContext);
        // The base width is half the window minus 56 spacing_line units. With a 1080 px window and
        // a 1 px unit this gives 540 - 56 = 484.
        newWidth = (int) ((newWidth) / 2 - mContext.getResources().getDimension(R.dimen.spacing_line) * 28 * 2);
        // Any type string other than "1" to "5" matches no case and leaves the picture's existing
        // layout params in place.
        switch (typeSize) {
            case "1":
                // Type "1" uses the full window minus 108 units with a 16:9 height. With the same
                // numbers that is 1080 - 108 = 972 wide and 972 * 9 / 16 = 546 high after integer
                // truncation.
                newWidth = (int) (ConvertDipPx.getWindowWidth(mContext)
                        - mContext.getResources().getDimension(R.dimen.spacing_line) * 54 * 2);
                updateItemViewSize(holder.getView(R.id.pic_iv), newWidth, newWidth * 9 / 16);
                break;
            case "2":
                // Types "2" and "3" both give a square box.
                updateItemViewSize(holder.getView(R.id.pic_iv), newWidth, newWidth);
                break;
            case "3":
                updateItemViewSize(holder.getView(R.id.pic_iv), newWidth, newWidth);
                break;
            case "4":
                // Type "4" sets the height to 4/3 of the width, so 484 gives 645, and type "5"
                // sets it to 16/9 of the width, so 484 gives 860.
                updateItemViewSize(holder.getView(R.id.pic_iv), newWidth, newWidth * 4 / 3);
                break;
            case "5":
                updateItemViewSize(holder.getView(R.id.pic_iv), newWidth, newWidth * 16 / 9);
                break;
        }
        Glide.with(mContext).load(item.getPreview().getUrl()).into((ImageView) holder.getView(R.id.pic_iv));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    private void updateItemViewSize(View view, int width, int height) {
        // The new params give the picture the parent's full width and the passed height, with
        // right and top margins of 10 spacing_line units each.
        FrameLayout.LayoutParams layoutparamImage = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutparamImage.rightMargin = (int) (mContext.getResources().getDimension(R.dimen.spacing_line) * 10);
        layoutparamImage.topMargin = (int) (mContext.getResources().getDimension(R.dimen.spacing_line) * 10);
        view.setLayoutParams(layoutparamImage);
    }

    public void setType(String size) {
        typeSize = size;
    }

    private IOnItemListener mListener;

    public void setIOnItemListener(IOnItemListener listener) {
        mListener = listener;
    }

    public interface IOnItemListener {
        void onItemClick(int postion);
    }
}
