/*
 * A row for uploading and showing a cover image. It has a title from the subclass, a tips line, a
 * full-width cover sized by a height-to-width ratio, an add button and an optional audio icon.
 * Each bind resizes the cover to the screen width and fills in the texts. It also hooks the add
 * button to the listener from setOnUploadAavtarListener and loads covertPath with Glide.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public abstract class ItemPWCovers extends AbsRecycleViewItem<ItemPWCovers.ViewHolder> {


    private String covertPath;
    private String tips;
    private String url;
    /**
     * Cover height divided by width; the default 1.0 gives a square.
     */
    private float proportion = 1.0f;
    private boolean isShowIcon;
    private View.OnClickListener mListenr;
    private ViewHolder wh;
    private Context context;

    /**
     * The context must be a BaseActivity, since setwh casts it to read the screen width.
     */
    public ItemPWCovers(Context context) {
        this.context = context;
    }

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

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public abstract String getCoverTitle();

    public abstract int getdefaultCover();

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCovertPath() {
        return covertPath;
    }

    public void setCovertPath(String covertPath) {
        this.covertPath = covertPath;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_pw_covers, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setwh(holder);
        holder.audioIcon.setVisibility(isShowIcon() ? View.VISIBLE : View.INVISIBLE);
        holder.tv_title.setText(getCoverTitle());  // 标题
        // When no tips were set, the lbl_cover_tips string resource is shown.
        holder.tips_tv.setText(getTips() != null ? getTips() : context.getString(R.string.lbl_cover_tips));  // 小标题
        // Attaches the listener current at bind time. A null one leaves the add button with no
        // click handler.
        holder.add_iv.setOnClickListener(mListenr); // 上传封面
        // 封面图片
        Glide.with(context).load(covertPath).into(holder.covers_iv);
    }

    /**
     * Sets the cover to full screen width, with height = width × proportion, truncated to int. For
     * example, 1080px wide at proportion 0.75 gives 810px. The cast requires covers_iv's layout
     * params to be RelativeLayout.LayoutParams.
     */
    private void setwh(ViewHolder holder) {
        int width = CommonUtils.getScreenWidth((BaseActivity) context);
        double heigh = width * proportion;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.covers_iv.getLayoutParams();
        lp.width = width;
        lp.height = (int) heigh;
        holder.covers_iv.setLayoutParams(lp);
    }

    public void setOnUploadAavtarListener(View.OnClickListener mListenr) {
        this.mListenr = mListenr;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView covers_iv;
        ImageView add_iv;
        ImageView audioIcon;
        TextView tv_title;
        TextView tips_tv;
        RelativeLayout containerRl;

        public ViewHolder(View itemView) {
            super(itemView);
            // 加号
            add_iv = (ImageView) itemView.findViewById(R.id.add_iv);
            // 封面
            covers_iv = (ImageView) itemView.findViewById(R.id.covers_iv);
            // 音频图标
            audioIcon = (ImageView) itemView.findViewById(R.id.audio_icon_iv);
            // 标题
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            // 小标题
            tips_tv = (TextView) itemView.findViewById(R.id.tips_tv);
            // 容器，加号
            containerRl = (RelativeLayout) itemView.findViewById(R.id.container_rl);
        }
    }
}
