/*
 * Binds banner rows that show an image, a numbered title, an on-shelf or off-shelf status, and a
 * jump description. Edit taps are forwarded to IOnItemClickListener with the row position and the
 * banner id. State 2 means on shelf and colors the status orange; any other state shows off shelf.
 */
package com.selmenix.herowang.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.BanerBean;

public class BannerListAdapter extends BaseQuickAdapter<BanerBean, BaseViewHolder> {
    private IOnItemClickListener mListener;

    public BannerListAdapter() {
        super(R.layout.item_banner_list);
    }

    @Override
    public BanerBean getItem(int position) {
        return getData().get(position);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BanerBean itemData) {
        Glide.with(mContext).load(itemData.getImg()).into((ImageView) helper.getView(R.id.iv));
        String title = null;
        ((TextView) helper.getView(R.id.status_tv)).setTextColor(itemData.getState() == 2 ? mContext.getResources().getColor(R.color.orange) : mContext.getResources().getColor(R.color.text_mid));
        // marker value meaning the banner has no jump target
        if (itemData.getPayload() == null) {
            title = "不跳转FG~!@#2222";
        } else {
            // The jump text prefers the payload's title and then its URL. For example, a payload
            // with a null title and a set URL shows the URL.
            if (itemData.getPayload().getTitle() == null) {
                if (itemData.getPayload().getUrl() == null) {
                    title = "不跳转FG~!@#2222";
                } else {
                    title = itemData.getPayload().getUrl();
                }
            } else {
                title = itemData.getPayload().getTitle();
            }
        }
        // An empty title from the payload falls back to the banner's own title.
        if (TextUtils.isEmpty(title)) {
            title = itemData.getTitle();
        }
        // The marker becomes a fixed no-jump label. Any other title is prefixed with the jump
        // string and a space.
        String nojump = title.equals("不跳转FG~!@#2222") ? "不跳转" : mContext.getString(R.string.jump) + " " + title;
        helper.setText(R.id.content_tv, nojump);
        // Numbering is one-based from the layout position, so position 0 shows "1." followed by
        // the title.
        helper.setText(R.id.title_tv, helper.getLayoutPosition() + 1 + "." + itemData.getTitle());
        helper.setText(R.id.status_tv, itemData.getState() == 2 ? "已上架" : "已下架");
        helper.getView(R.id.edit_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the edit icon is wired. The listener receives the current position and the
                // banner id.
                mListener.onFunctionClick(helper.getLayoutPosition(), itemData.getId());
            }
        });
    }

    public void setOnclickDelInsertUp(IOnItemClickListener onContentListen) {
        this.mListener = onContentListen;
    }

    public interface IOnItemClickListener {
        void onFunctionClick(int position, String id);

        void onUpladSelf(int position, String id);

        void editListener(int position, String id);

        void onDelete(int position, String id);

        void onUpMove(int position, String id);

        void onDownMove(int position, String id);


    }
}
