/*
 * An abstract item with a title, a type row and a link row. The link row shows a plain text view,
 * an edit field, or both. Subclasses supply the title and the icon flag. Callers set the
 * visibility flags, the content type, the jump URL and an ItemListener. On each bind, visibility
 * follows isShow and isShowEt, and taps on the type row and the link row are reported to
 * ItemListener as 0 and 1. Every edit in the link field is written back into linkTv.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 封面标题条目和提示文字条目
 */
public abstract class ItemDoubleText extends AbsRecycleViewItem<ItemDoubleText.ViewHolder> {

    private Context mContext;
    /**
     * Shared by both link views: it is shown in link_tv on bind and overwritten by each change to
     * linkEt.
     */
    private String linkTv;
    private boolean isShow;
    private boolean isShowEt;
    /**
     * Called without a null check from both row click handlers, so it must be set before the user
     * taps either row.
     */
    private ItemListener itemListener;
    private String contentType;
    private String jumpUrl;
    private String jumpContent;

    public String getJumpContent() {
        return jumpContent;
    }

    public void setJumpContent(String jumpContent) {
        this.jumpContent = jumpContent;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getContentType() {
        // Maps null to "" so type_tv never receives null.
        return contentType == null ? "" : contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public ItemDoubleText(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(mContext, R.layout.item_double_text, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(getTitle());
        holder.audio_icon_iv.setVisibility(isVisibleIcon() ? View.VISIBLE : View.GONE);
        holder.link_tv.setVisibility(isShow() ? View.VISIBLE : View.GONE);
        holder.linkEt.setVisibility(isShowEt() ? View.VISIBLE : View.GONE);
        // The link container is shown when either child is visible and is hidden when both are
        // gone, so an empty row takes no space.
        if (isShow() || isShowEt()) {

            holder.linkRl.setVisibility(View.VISIBLE);
        } else {
            holder.linkRl.setVisibility(View.GONE);
        }
        holder.typeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.linkType(0);
            }
        });
        holder.linkRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.linkType(1);
            }
        });
        holder.link_tv.setText(getLinkTv());
        holder.type_tv.setText(getContentType());
        // The watcher from the previous bind is detached first; otherwise a recycled holder would
        // keep writing edits into the earlier item's linkTv.
        holder.linkEt.removeTextChangedListener(holder.linkWatcher);
        holder.linkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                linkTv = s.toString();
            }
        };
        holder.linkEt.addTextChangedListener(holder.linkWatcher);
        // The new watcher is already attached, so this setText fires afterTextChanged and sets
        // linkTv to the jump URL text, after link_tv has already shown the older value.
        holder.linkEt.setText(getJumpUrl());
    }

    public abstract String getTitle();

    public abstract boolean isVisibleIcon();

    public void setOnItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * 点击跳转音频或者其他类型的时候的回掉接口
     */
    public interface ItemListener {
        /**
         * @param type 0表示点击了类型一栏,1表示点击了链接一栏
         */
        void linkType(int type);
    }

    /**
     * linkWatcher keeps the watcher currently on linkEt so the next bind can remove it before
     * adding a new one.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView link_tv;
        EditText linkEt;
        TextView type_tv;
        ImageView audio_icon_iv;
        RelativeLayout typeRl;
        RelativeLayout linkRl;
        TextWatcher linkWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            link_tv = (TextView) itemView.findViewById(R.id.link_tv);
            linkEt = (EditText) itemView.findViewById(R.id.link_et);
            type_tv = (TextView) itemView.findViewById(R.id.type_tv);
            audio_icon_iv = (ImageView) itemView.findViewById(R.id.audio_icon_iv);
            typeRl = (RelativeLayout) itemView.findViewById(R.id.type_rl);
            linkRl = (RelativeLayout) itemView.findViewById(R.id.link_rl);
        }
    }

    public String getLinkTv() {
        return linkTv;
    }

    public void setLinkTv(String linkTv) {
        this.linkTv = linkTv;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isShowEt() {
        return isShowEt;
    }

    public void setShowEt(boolean showEt) {
        isShowEt = showEt;
    }
}
