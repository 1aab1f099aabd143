/*
 * Generic button row configured through constructors: label text, background drawable, root
 * padding and an optional fixed height. A text color and a click listener can be set later. The
 * height and padding are applied when the view is created; label, background, color and listener
 * are applied on each bind.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * Describe :通用按钮
 */
public class ItemButton extends AbsRecycleViewItem<ItemButton.ViewHolder>{

    private String btnContent;
    /**
     * -1 means no fixed height, which leaves the row at wrap content; any other value is the row
     * height in pixels.
     */
    private int height=-1;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * -1 keeps the layout's text color. As an ARGB int, -1 is opaque white, so passing that color
     * also leaves the layout's color in place.
     */
    private int textColor=-1;
    /**
     * Stays 0 for the first two constructors, and setBackgroundResource(0) removes the button's
     * background.
     */
    private @DrawableRes int btnRes;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private View.OnClickListener mListener;

    public ItemButton(int height){
        this.height = height;
    }

    public ItemButton(String btnContent){
        this.btnContent=btnContent;
    }

    public ItemButton(String btnContent,@DrawableRes int btnRes,int left,int top,int right,int bottom){
        this.btnContent=btnContent;
        this.btnRes=btnRes;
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
        View v= View.inflate(parent.getContext(), R.layout.item_button,null);
        // Padding goes on the inflated root rather than the button, so it insets the button inside
        // the row. It is zero unless the six-argument constructor set it.
        v.setPadding(left,top,right,bottom);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Replaces the wrap-content params just set; for example, a height of 120 gives a
        // full-width row 120 px tall.
        if(-1!=height){
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height));
        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.btn.setText(btnContent);
        holder.btn.setBackgroundResource(btnRes);
        if(textColor !=-1)
            holder.btn.setTextColor(textColor);
        if(mListener!=null){
            holder.btn.setOnClickListener(mListener);
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder{

        private Button btn;
        public ViewHolder(View itemView) {
            super(itemView);
            btn = (Button) itemView.findViewById(R.id.btn);
        }
    }
}
