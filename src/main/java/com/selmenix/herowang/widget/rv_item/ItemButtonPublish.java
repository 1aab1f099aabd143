/*
 * Publish button row built from its own layout. Label text, root padding and an optional fixed
 * height come from the constructors. Bind sets the label and, when one was given, the click
 * listener. No background or text color is set in code, so both come from the layout.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * Describe :通用按钮
 */
public class ItemButtonPublish extends AbsRecycleViewItem<ItemButtonPublish.ViewHolder>{

    private String btnContent;
    /**
     * -1 keeps the row at wrap content; any other value is the row height in pixels, applied once
     * when the view is created.
     */
    private int height=-1;

    private int left;
    private int top;
    private int right;
    private int bottom;
    private View.OnClickListener mListener;

    public ItemButtonPublish(int height){
        this.height = height;
    }

    public ItemButtonPublish(String btnContent){
        this.btnContent=btnContent;
    }

    public ItemButtonPublish(String btnContent,int left,int top,int right,int bottom){
        this.btnContent=btnContent;
        this.left=left;
        this.top=top;
        this.right=right;
        this.bottom=bottom;
    }

    public void setOnclickListener(View.OnClickListener listener){
        this.mListener=listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v= View.inflate(parent.getContext(), R.layout.item_button_publish,null);
        // Root padding, zero unless the five-argument constructor set it.
        v.setPadding(left,top,right,bottom);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if(-1!=height){
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height));
        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.publish_btn.setText(btnContent);

        // A null listener is skipped rather than cleared.
        if(mListener!=null){
            holder.publish_btn.setOnClickListener(mListener);
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder{

        private Button publish_btn;
        public ViewHolder(View itemView) {
            super(itemView);
            publish_btn = (Button) itemView.findViewById(R.id.publish_btn);
        }
    }
}
