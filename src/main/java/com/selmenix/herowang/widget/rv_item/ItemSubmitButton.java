/*
 * Submit-button row. The button's text and background come from resource ids given to the
 * constructor, and its enabled state comes from buttonClick. There are two separate listeners: one
 * on the whole row and one on the button itself.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 按钮提交条目
 */

public class ItemSubmitButton extends AbsRecycleViewItem<ItemSubmitButton.ViewHolder> {

    private View.OnClickListener mListener;

    private View.OnClickListener msubmitListener;

    private boolean isShowArror;

    /**
     * Defaults to false, so the button stays disabled until setButtonClick(true) is called and the
     * item is bound again.
     */
    private boolean buttonClick=false;

    //字符资源
    @StringRes
    private int titleRes;

    //图片资源
    @DrawableRes
    private int drawableRes;

    public void setMsubmitListener(View.OnClickListener msubmitListener) {
        this.msubmitListener = msubmitListener;
    }

    public void setButtonClick(boolean buttonClick) {
        this.buttonClick = buttonClick;
    }

    public ItemSubmitButton(boolean isShowArror, @StringRes int titleRes, @DrawableRes int drawableRes) {
        this.isShowArror = isShowArror;
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
    }

    public void setOnclickListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_submit_button, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (mListener != null) {
            holder.itemView.setOnClickListener(mListener);
        }

        // Whichever branch runs, the button ends up enabled exactly when buttonClick is true.
        if(buttonClick){
            holder.button.setEnabled(buttonClick);
        }else{
            holder.button.setEnabled(buttonClick);
        }

        // titleRes and drawableRes must be valid resource ids. setText with an id that does not
        // resolve throws Resources.NotFoundException.
        holder.button.setText(titleRes);
        holder.button.setBackgroundResource(drawableRes);

        // Set even when null, which clears any button listener a recycled holder carried from an
        // earlier bind.
        holder.button.setOnClickListener(msubmitListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.submit_button);
        }
    }


}
