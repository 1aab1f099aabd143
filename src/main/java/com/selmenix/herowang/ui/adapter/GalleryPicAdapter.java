/*
 * Gallery adapter for picture-selection beans, where each bean's own item type picks one of four
 * registered layouts. Update-background rows show a drawable resource and use the bean's own click
 * listener. Filter rows get no binding here. Template and change-background rows load a preview
 * with Glide, draw a selection frame and report taps to the shared listener with the view and
 * layout position. The background bitmap and URL are only held for callers through their getters
 * and setters.
 */
package com.selmenix.herowang.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.PicSelectBean;

import java.util.List;

public class GalleryPicAdapter extends BaseMultiItemQuickAdapter<PicSelectBean, BaseViewHolder> {

    public Bitmap getBackground() {
        return background;
    }

    public void setBackground(Bitmap background) {
        this.background = background;
    }

    public String getBitMapUrl() {
        return bitMapUrl;
    }

    public void setBitMapUrl(String bitMapUrl) {
        this.bitMapUrl = bitMapUrl;
    }

    /**
     * Stored for callers only; no binding code reads either field.
     */
    private Bitmap background;
    private String bitMapUrl;


    /**
     * View type ids that beans return from getItemType and that the constructor maps to layouts.
     */
    public static final int TEMPLATE = 0;
    public static final int CHANGEBG = 1;
    public static final int FILTER = 2;
    public static final int UPDATEBG = 3;

    public GalleryPicAdapter(List<PicSelectBean> data) {
        super(data);
        // Every type a bean can report needs a layout registered here; a bean whose type is not
        // one of these four has no layout.
        addItemType(TEMPLATE, R.layout.item_index_gallery_item_template);
        addItemType(FILTER, R.layout.item_filter_gallery_item);
        addItemType(CHANGEBG, R.layout.item_index_gallery_item);
        addItemType(UPDATEBG, R.layout.item_bk_gallery_item);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the bean at that position instead of from the library's
        // lookup.
        return getItem(position).getItemType();
    }


    @Override
    protected void convert(final BaseViewHolder helper, final PicSelectBean item) {

        // Filter items are not bound here
        if (getDefItemViewType(helper.getLayoutPosition()) != FILTER) {
            // Update-background rows are handled separately; every remaining type, template or
            // change-background, falls through to the preview branch.
            if (getDefItemViewType(helper.getLayoutPosition()) == UPDATEBG) {
                initChangeBg(helper, item);

            } else {
                // Both the photo bean and its preview are checked. When either is missing, no load
                // starts and the image view keeps whatever image it already held.
                if (item.getPhotoListBean() != null && item.getPhotoListBean().getPreview() != null) {
                    Glide.with(mContext).load(item.getPhotoListBean().getPreview().getUrl()).into(((ImageView) helper.getView(R.id.item_image)));

                }

                // Image taps and whole-row taps both report the row's itemView and layout
                // position, so the listener cannot tell them apart. It must be set before any tap.
                helper.getView(R.id.item_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mOnItemClickLitener.onItemClick(helper.itemView,helper.getLayoutPosition());

                    }
                });


                // Selected rows get the blue outline shape and others a transparent background,
                // reset on every bind.
                helper.setBackgroundRes(R.id.bk_fl, item.isSelect() ? R.drawable.shape_blue_line_select : R.color.transparent);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        mOnItemClickLitener.onItemClick(helper.itemView,helper.getLayoutPosition());
                    }
                });
            }

        }
    }

    /**
     * These rows take both their image and their click handling from the bean, so the shared item
     * listener is never called for them.
     */
    private void initChangeBg(BaseViewHolder helper, PicSelectBean item) {
        ((ImageView) helper.getView(R.id.item_image)).setImageResource(item.getResource());

        helper.getView(R.id.item_image).setOnClickListener(item.getOnClickListener());


    }

    private void initBlBeauTyImageView(BaseViewHolder helper, PicSelectBean item) {

    }


    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    class EffectHolder {
        TextView filterName;
    }


    /**
     * onItemClick always receives the row's itemView, even when only the inner image was tapped.
     */
    public interface OnItemClickLitener {
        void onItemClick( View view,int position);

        void onBitmapClick(String bitmapUrl);
    }
}
