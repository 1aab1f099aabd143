/*
 * Renders one icon entry with a title, a description and an icon, all from abstract getters. The
 * action is decided when the entry is tapped. A permission value of -1 shows a no-permission
 * toast. Otherwise a null target class opens a notice dialog, and any other class starts that
 * activity with the context passed to the constructor.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;
import com.selmenix.herowang.widget.dialog.CommomSingleDialog;

/**
 * Describe : 美学空间中的图标按钮
 */
public abstract class ItemBeautyIcon extends AbsRecycleViewItem<ItemBeautyIcon.ViewHolder> {
    private Context context;
    public ItemBeautyIcon(Context context){
        this.context=context;
    }
    public abstract String getTitle();

    public abstract String getContent();

    public abstract int getIconRes();

    public abstract Class<?> getJumpClass();

    public abstract int getPermission();//-1无权限等于其他有权限

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v=View.inflate(parent.getContext(), R.layout.item_beauty_icon,null);
        // Full width so each entry spans its slot, with the height following the content.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleTv.setText(getTitle());
        holder.contentTv.setText(getContent());
        // The icon is set as the background drawable, so it is stretched to the view's bounds.
        holder.iconIv.setBackgroundResource(getIconRes());
        // getPermission and getJumpClass are read on each click rather than at bind, so their
        // values at tap time decide the action.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPermission()==-1){
                    CommonToast.showToast(R.string.no_perssion);
                }else{
                    if (getJumpClass()==null){
                        new CommomSingleDialog(context,R.style.dialog,"此功能高级功能,请前往电脑端操作",null).setTitle("提示").show();
                    }else{
                        context.startActivity(new Intent(context,getJumpClass()));
                    }
                }
            }
        });

    }
    protected static class ViewHolder extends RecyclerView.ViewHolder{

        private TextView titleTv;
        private TextView contentTv;
        private ImageView iconIv;
        public ViewHolder(View itemView) {
            super(itemView);
            titleTv=(TextView)itemView.findViewById(R.id.title_tv);
            contentTv=(TextView)itemView.findViewById(R.id.content_tv);
            iconIv=(ImageView)itemView.findViewById(R.id.icon_iv);
        }
    }
}
