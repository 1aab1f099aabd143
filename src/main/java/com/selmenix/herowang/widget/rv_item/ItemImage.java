/*
 * Row showing a title, an image loaded from a URL, an optional description and an add button that
 * asks the host to pick a picture. Callers set the title, URL, description and listener before the
 * row is bound. onBindViewHolder applies the data through initUIData and then wires the add button
 * through initEvent. Images load through Glide with the constructor's context, and an optional
 * TextStyleBean overrides the title's size and colour.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.TextStyleBean;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public class ItemImage extends AbsRecycleViewItem<ItemImage.ViewHolder> {


    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView imageView, addIv;
        TextView desTv;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_tv);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            addIv = (ImageView) itemView.findViewById(R.id.add_iv);
            desTv = (TextView) itemView.findViewById(R.id.des_tv);
        }
    }

    private TextStyleBean titleStyle;
    private String title;
    /**
     * Starts empty, so no image load is started until setImgUrl supplies a URL.
     */
    private String imgUrl = "";
    private int defualtImg;
    private Context mContext;
    private String desContent;
    private ItemImage.onImageListen mListen;

    public ItemImage(Context mContext) {
        this.mContext = mContext;
    }

    public ItemImage(Context mContext, TextStyleBean titleStyle) {
        this.mContext = mContext;
        this.titleStyle = titleStyle;
    }

    public void Image() {
        this.titleStyle = titleStyle;
    }

    public void setDesContent(String desContent) {
        this.desContent = desContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getDefualtImg() {
        return defualtImg;
    }

    public void setDefualtImg(int defualtImg) {
        this.defualtImg = defualtImg;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_image, null);
        // Full width and natural height; the view is inflated without a parent, so its layout
        // parameters are set here.
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemImage.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemImage.ViewHolder holder, int position) {
        initUIData(holder, position);
        initEvent(holder, position);

    }

    private void initEvent(ViewHolder holder, int position) {
        // The click calls mListen directly, so setOnImageListen must be called before the add
        // button can be tapped.
        holder.addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListen.selectPic();
            }
        });
    }

    private void initUIData(ItemImage.ViewHolder holder, int position) {
        // Null and empty titles both become an empty string.
        holder.title.setText(TextUtils.isEmpty(getTitle()) ? "" : getTitle());
        // Glide is started only when a URL is present.
        if (!TextUtils.isEmpty(getImgUrl())) {
            Glide.with(mContext).load(getImgUrl()).into(holder.imageView);
        }

        // The description line is hidden when desContent is null or empty and shown otherwise.
        holder.desTv.setVisibility(TextUtils.isEmpty(desContent) ? View.GONE : View.VISIBLE);
        holder.desTv.setText(desContent);

        // Without a style the title keeps the text size and colour from the layout.
        if (null != titleStyle) {
            holder.title.setTextSize(titleStyle.getTextSize());
            holder.title.setTextColor(titleStyle.getTextColor());
        }

    }

    private void initShowUI(ItemImage.ViewHolder holder, int position) {
        holder.imageView.setVisibility(TextUtils.isEmpty(getImgUrl()) ? View.GONE : View.VISIBLE);
    }

    public void setOnImageListen(onImageListen mListen) {
        this.mListen = mListen;
    }

    public interface onImageListen {
        void selectPic();
    }
}
