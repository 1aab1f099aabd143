/*
 * Row for choosing channels: a title, a status text whose taps go to a callback, an optional
 * must-fill marker and up to five circular channel icons. Callers set the channel list, flags and
 * content. Each bind turns these into the status text and shows one icon view per list entry,
 * loading its image with Glide and a circle crop. The five icon views of the bound holder are
 * cached in imageViews and refilled when a different holder is bound.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Describe :  频道选择类
 */
public abstract class ItemChannelSelect extends AbsRecycleViewItem<ItemChannelSelect.ViewHolder>{

    private Context mContext;

    /**
     * Called on every tap of the status text, so it should be set with setIOnItemclick before the
     * row is shown.
     */
    private IOnItemClick mListener;


    public boolean isMustFill() {
        return isMustFill;
    }

    public void setMustFill(boolean mustFill) {
        isMustFill = mustFill;
    }
    /**
     * When false, the marker is INVISIBLE rather than GONE, so it still holds its space.
     */
    private boolean isMustFill;

    public boolean isShowContent() {
        return isShowContent;
    }

    public void setShowContent(boolean showContent) {
        isShowContent = showContent;
    }

    /**
     * When true, the status text shows content in place of the edit label.
     */
    private boolean isShowContent;


    public List<ChannelBean> getLists() {
        return lists;
    }
    /**
     * Null gives a new empty list instead of storing null, so lists is never null and the list
     * held before is left as it is. A non-null list is kept by reference, so later changes by the
     * caller show up on the next bind.
     */
    public void setLists(List<ChannelBean> lists){
        if(lists==null){
            this.lists=new ArrayList<>();
        }else{
            this.lists=lists;
        }
    }
    /**
     * Each entry fills one icon view by index, so list order is on-screen order; the row has five
     * icon views.
     */
    private List<ChannelBean> lists=new ArrayList<>();

    /**
     * Refilled whenever a different holder is bound, so icons go into the bound holder's five views.
     */
    private List<ImageView> imageViews=new ArrayList<>();

    private int mostInputNum=-1;

    public int getMostInputNum() {
        return mostInputNum;
    }

    public void setMostInputNum(int mostInputNum) {
        this.mostInputNum = mostInputNum;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    private String hintText;
    public abstract String getTitle();

    public abstract boolean getInputType();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String content;
    public abstract boolean isVisibleIcon();

    public ItemChannelSelect(Context context){
        this.mContext=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v= View.inflate(mContext, R.layout.item_channel_select,null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_title.setText(getTitle());
        // An empty cache, or a first cached view that differs from this holder's first icon, means
        // another holder was bound, so all five views are taken from this one.
        if(imageViews.size()==0||imageViews.get(0)!=holder.oneIv){
            imageViews.clear();
            imageViews.add(holder.oneIv);
            imageViews.add(holder.twoIv);
            imageViews.add(holder.threeIv);
            imageViews.add(holder.fourIv);
            imageViews.add(holder.fiveIv);
        }
        // With no channels and no content flag the text reads "未设置", otherwise "编辑"; for example,
        // two channels with isHasContent false give "编辑".
        holder.tv_edit.setText(lists.size()==0 && !isHasContent ?"未设置":"编辑");
        holder.remindIconIv.setVisibility(isMustFill?View.VISIBLE:View.INVISIBLE);
        // Replaces the label just set with content itself, or with "未设置" when content is null or
        // empty.
        if(isShowContent){
            holder.tv_edit.setText(TextUtils.isEmpty(getContent())?"未设置":getContent());
        }
        // A new listener is made on each bind, and mListener is looked up when the tap happens.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.IOnItemClick();
            }
        });
        // All five are hidden first, so icons left by an earlier, longer list on a recycled holder
        // disappear.
        for(int i=0;i<imageViews.size();i++){
            imageViews.get(i).setVisibility(View.GONE);
        }
        // Entry i goes to view i; for example, three channels show views one to three while four
        // and five stay gone.
        for(int i=0;i<lists.size();i++){
            imageViews.get(i).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(lists.get(i).getImg()).bitmapTransform(new CropCircleTransformation(mContext)).into(imageViews.get(i));
        }

    }



    protected static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        TextView tv_edit;
        RecyclerView picRv;
        ImageView nullIv;
        ImageView oneIv;
        ImageView twoIv;
        ImageView threeIv;
        ImageView fourIv;
        ImageView fiveIv;
        ImageView remindIconIv;
        public ViewHolder(View itemView) {
            super(itemView);
            picRv=(RecyclerView)itemView.findViewById(R.id.pic_rv);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            tv_edit=(TextView)itemView.findViewById(R.id.edit_tv);
            nullIv=(ImageView)itemView.findViewById(R.id.none_iv);
            oneIv=(ImageView)itemView.findViewById(R.id.iv_one);
            twoIv=(ImageView)itemView.findViewById(R.id.iv_two);
            threeIv=(ImageView)itemView.findViewById(R.id.iv_three);
            fourIv=(ImageView)itemView.findViewById(R.id.iv_fource);
            fiveIv=(ImageView)itemView.findViewById(R.id.iv_five);
            remindIconIv=(ImageView)itemView.findViewById(R.id.audio_icon_iv);
        }
    }

    public void setIOnItemclick(IOnItemClick listener){
        this.mListener=listener;
    }

    public interface IOnItemClick{
        void IOnItemClick();
    }
    /**
     * Lets the status text read "编辑" with no channels. It is ignored when isShowContent is true,
     * because that flag replaces the text.
     */
    private boolean isHasContent;

    public void setHasContent(boolean isHasContent){
        this.isHasContent=isHasContent;
    }

}
