/*
 * An abstract RecyclerView item that shows a cover image with a title, a tip line, an optional
 * icon and an add button. Subclasses supply the title through getCoverTitle and also implement
 * getdefaultCover. Callers set the cover path, tips, icon flag and add-button listener on the
 * item. onCreateViewHolder inflates the layout and looks up the views once per holder.
 * onBindViewHolder then copies the item's current state into those views on every bind and has
 * Glide load covertPath as a bitmap into the cover view.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 竖向的封面的封面
 */
public abstract class ItemCoversVtical extends AbsRecycleViewItem<ItemCoversVtical.ViewHolder> {

    /**
     * Height-to-width factor used by setwh; the default 1 gives a square cover.
     */
    private float proportion = 1;
    /**
     * Used for the fallback tip string and for Glide, and cast to BaseActivity in setwh, so it
     * must be a BaseActivity whenever setwh runs or the cast throws.
     */
    private Context context;
    private String url;
    private String tips;
    private boolean isShowIcon;
    private String covertPath;//默认的封面以及编辑之后的封面地址
    private View.OnClickListener mListenr;

    public boolean isShowIcon() {
        return isShowIcon;
    }

    public void setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public float getProportion() {
        return proportion;
    }

    /**
     * 设置宽高比例
     */
    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public ItemCoversVtical(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_covers_vertical, null);
        return new ViewHolder(v);
    }

    public String getCovertPath() {
        return covertPath;
    }

    public void setCovertPath(String covertPath) {
        this.covertPath = covertPath;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
        // the flag changes.
        holder.audioIcon.setVisibility(isShowIcon() ? View.VISIBLE : View.INVISIBLE);
        holder.tv_title.setText(getCoverTitle());
        // Only a null tips value falls back to the string resource; an empty string is shown as
        // empty.
        holder.tips_tv.setText(getTips() != null ? getTips() : context.getString(R.string.lbl_cover_tips));
        // Set on every bind so a recycled holder drops the listener it carried from an earlier
        // item.
        holder.add_iv.setOnClickListener(mListenr);
        // Glide.with(context) ties the request to that context's lifecycle. The bitmap is
        // delivered to the view, and a new bind replaces the view's earlier request.
        Glide.with(context).load(covertPath).asBitmap().into(new BitmapImageViewTarget(holder.covers_iv));
    }

    public abstract String getCoverTitle();

    /**
     * Sizes the cover to the full screen width and a height of width times proportion, truncated
     * to int: width 1080 with proportion 1.5 gives 1620. The cover view's layout params must be
     * RelativeLayout.LayoutParams or the cast fails.
     */
    private void setwh(ViewHolder holder) {
        int width = CommonUtils.getScreenWidth((BaseActivity) context);
        double heigh = width * proportion;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.covers_iv.getLayoutParams();
        lp.width = width;
        lp.height = (int) heigh;
        holder.covers_iv.setLayoutParams(lp);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView add_iv;
        ImageView covers_iv;
        ImageView audioIcon;
        TextView tv_title;
        TextView tips_tv;
        RelativeLayout containerRl;

        public ViewHolder(View itemView) {
            super(itemView);
            add_iv = (ImageView) itemView.findViewById(R.id.add_iv);
            covers_iv = (ImageView) itemView.findViewById(R.id.covers_iv);
            audioIcon = (ImageView) itemView.findViewById(R.id.audio_icon_iv);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tips_tv = (TextView) itemView.findViewById(R.id.tips_tv);
            containerRl = (RelativeLayout) itemView.findViewById(R.id.container_rl);
        }
    }

    /**
     * Stored only; add_iv picks it up on the next bind, so setting it after binding has no effect
     * until the item is rebound.
     */
    public void setOnUploadAavtarListener(View.OnClickListener listener) {
        mListenr = listener;
    }

    public abstract int getdefaultCover();

    private ViewHolder wh;

}
