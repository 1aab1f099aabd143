/*
 * Abstract settings-style row with an icon, a title, a trailing text, an optional arrow and a red
 * dot. The constructor fixes the arrow, the title string resource and the icon drawable; setters
 * add a background colour, a cached text and a click listener for the whole row. Subclasses supply
 * the live text through getText and the red-dot rule through showRedPoint, and both are asked on
 * every bind.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public abstract class ItemIconText extends AbsRecycleViewItem<ItemIconText.ViewHolder> {

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        ImageView iv_red_point;
        ImageView iv_arror;
        TextView  tv_title;
        TextView  tv_text;
        RelativeLayout rl;
        TextView centerTv;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_red_point = (ImageView) itemView.findViewById(R.id.iv_red_point);
            iv_arror = (ImageView) itemView.findViewById(R.id.iv_arror);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            rl= (RelativeLayout) itemView.findViewById(R.id.rv_myprofitcontainer);
            centerTv= (TextView) itemView.findViewById(R.id.center_tv);
        }
    }


    private boolean isShowArror;
    private boolean isCenterTv;
    @StringRes
    private int titleRes;
    @DrawableRes
    private int drawableRes;
    private int backcolor;//背景颜色
    /**
     * When non-empty this is shown instead of getText(), and getText() is only called while it is
     * null or empty.
     */
    private String cacheText;

    public boolean isCenterTv() {
        return isCenterTv;
    }

    public void setCenterTv(boolean centerTv) {
        isCenterTv = centerTv;
    }

    public int getBackcolor() {
        return backcolor;
    }

    public void setBackcolor(int backcolor) {
        this.backcolor = backcolor;
    }

    public String getCacheText() {
        return cacheText;
    }

    public void setCacheText(String cacheText) {
        this.cacheText = cacheText;
    }

    public ItemIconText(boolean isShowArror, @StringRes int titleRes, @DrawableRes int drawableRes) {
        this.isShowArror = isShowArror;
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
    }

    private View.OnClickListener mListener;

    public void setOnclickListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_icon_text, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (null != mListener)
            holder.itemView.setOnClickListener(mListener);
        // 0 counts as no icon here and as no background colour below, so in those cases the bind
        // leaves the icon and the background untouched.
        if (0 != drawableRes)
            holder.iv_icon.setImageResource(drawableRes);

        if(0!=backcolor){
            holder.rl.setBackgroundColor(backcolor);
        }
        holder.tv_title.setText(titleRes);
        // Arrow and red dot use GONE when hidden, so they take no space in the row.
        holder.iv_arror.setVisibility(isShowArror ? View.VISIBLE : View.GONE);
        holder.iv_red_point.setVisibility(showRedPoint() ? View.VISIBLE : View.GONE);
        // Both text views get the same string, and isCenterTv then decides which one is visible,
        // so only one of them shows.
        holder.tv_text.setText(TextUtils.isEmpty(cacheText)?getText():cacheText);
        holder.centerTv.setText(TextUtils.isEmpty(cacheText)?getText():cacheText);
        holder.centerTv.setVisibility(isCenterTv()?View.VISIBLE:View.GONE);
        holder.tv_text.setVisibility(isCenterTv()?View.GONE:View.VISIBLE);
    }

    public abstract boolean showRedPoint();

    public abstract String getText();
}
