/*
 * Binds ProductBean entries to product cards. The title, price and cover come from the wrapped
 * CourseBean, the cover is loaded with Glide, and judgeSingleIcon picks a type badge from the
 * product itself. marker and content are stored values that the binding code does not read.
 */
package com.selmenix.herowang.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.CourseBean;
import com.selmenix.herowang.local_map.DefaultBgMap;
import com.selmenix.herowang.resp.bean.ui.ProductBean;

public class ProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    private String content;
    private String marker = "";

    public ProductAdapter() {
        super(R.layout.item_product);
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Reads the backing list directly, so an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    @Override
    public ProductBean getItem(int position) {
        return getData().get(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductBean itemData) {
        CourseBean item = itemData.getResource();
        helper.setText(R.id.add_single_title_tv, item.getTitle());
        helper.setTextColor(R.id.add_single_title_tv, mContext.getResources().getColor(R.color.black));
        // The price gets a yen sign and a space in front; for example, a price of 9.9 shows as ¥
        // 9.9.
        helper.setText(R.id.add_single_date_tv, "¥ " + item.getPrice());
        helper.setTextColor(R.id.add_single_date_tv, mContext.getResources().getColor(R.color.orange));

        // With no image URL, the cover falls back to a default resource looked up by the course
        // type. When that lookup returns -1, an empty string is passed to Glide instead of a
        // resource id.
        if (TextUtils.isEmpty(item.getImg())) {
            int defualtRes = DefaultBgMap.getBgMap(item.getType());
            Glide.with(mContext)
                    .load(defualtRes == -1 ? "" : defualtRes)
                    .into((ImageView) helper.getView(R.id.add_single_cover_iv));
        } else {
            Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.add_single_cover_iv));
        }

        judgeSingleIcon(helper, itemData);

    }

    /**
     * Sets the play_iv background from the product's type, not the course type used for the cover.
     * Types 1, 2, 3, 4, 5 and 21 each get their own mipmap, and any other value leaves the
     * background untouched.
     */
    private void judgeSingleIcon(BaseViewHolder helper, ProductBean itemData) {
        switch (itemData.getType()) {
            case 1://音频
                helper.setBackgroundRes(R.id.play_iv, R.mipmap.audio_play);
                break;
            case 2://视频
                helper.setBackgroundRes(R.id.play_iv, R.mipmap.shipin_icon);
                break;
            case 3://文章
                helper.setBackgroundRes(R.id.play_iv, R.mipmap.article_type);
                break;
            case 4:
                helper.setBackgroundRes(R.id.play_iv, R.mipmap.live_type);
                break;
            case 5://直播
                helper.setBackgroundRes(R.id.play_iv, R.mipmap.live);
                break;
            case 21://专栏
                helper.setBackgroundRes(R.id.play_iv, R.mipmap.specail_clumn);
                break;
        }
    }


}
