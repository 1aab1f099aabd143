/*
 * Row with a user avatar, a name and an optional type icon, using one of three constructors. Two
 * constructors fix the row height, and the third supplies a Context for image loading. The avatar
 * URL is loaded with Glide into a circular image view. When no Context was given, Glide uses the
 * context of the item view.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.CircleImageView;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public class ItemUserAvater extends AbsRecycleViewItem<ItemUserAvater.ViewHolder> {
    private String avaterUrl;
    private String name;
    private int typeIcon;
    /**
     * -1 is the marker for "no fixed height", in which case the row wraps its content; the Context
     * constructor leaves it at -1.
     */
    private int height = -1;
    private int color =-1;
    private Context mContext;

    public ItemUserAvater(int height) {
        this.height = height;
    }

    public ItemUserAvater(int height, int color) {
        this.height = height;
        this.color = color;
    }

    public ItemUserAvater(Context context) {
        this.mContext=context;
    }

    public String getAvaterUrl() {
        return avaterUrl;
    }

    public void setAvaterUrl(String avaterUrl) {
        this.avaterUrl = avaterUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(int typeIcon) {
        this.typeIcon = typeIcon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is inflated without a parent, so it carries no layout params of its own and
        // they are set explicitly below.
        View v = View.inflate(parent.getContext(), R.layout.item_user_avater, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fixed height replaces the wrap-content default, e.g. new ItemUserAvater(120) gives a
        // full-width row 120 pixels tall.
        if (-1 != height) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        v.setLayoutParams(layoutParams);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nameTv.setText(getName());
        // Loads the URL returned by getAvaterUrl, using the Context from the constructor if there
        // was one and the item view's context otherwise.
        Glide.with(mContext != null ? mContext : holder.itemView.getContext()).load(getAvaterUrl()).into(holder.avaterIv);
        // A typeIcon of 0 means "no icon": the background is not touched at all, so a recycled
        // holder keeps whatever it showed before.
        if(typeIcon!=0) {
            holder.genderIv.setBackgroundResource(typeIcon);
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        ImageView genderIv;
        CircleImageView avaterIv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            genderIv = (ImageView) itemView.findViewById(R.id.type_iv);
            avaterIv = (CircleImageView) itemView.findViewById(R.id.avater_iv);
        }
    }
}
