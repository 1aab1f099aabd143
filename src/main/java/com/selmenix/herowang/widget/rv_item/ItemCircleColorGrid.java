/*
 * Shows a grid of circle color swatches in one row by hosting an inner RecyclerView with a
 * GridLayoutManager. The inner ItemColorAdapter is built once, on the first bind, from
 * getDataList, getColumn and layoutParams, and later binds reuse it. Swatch taps are passed as
 * positions to the listener set with setIOnItemClickListener. getInnerList and notifyItemChanged
 * work on that adapter, so a bind must have happened first.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.adapter.ItemColorAdapter;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;
import com.smart.colorview.normal.model.CircleColorModel;

import java.util.List;

public abstract class ItemCircleColorGrid extends AbsRecycleViewItem<ItemCircleColorGrid.ViewHolder>{
    private Context context;
    private OnItemClickListener mListener;
    private ItemColorAdapter innerAdapter;

    public abstract int getColumn();
    public abstract List<CircleColorModel> getDataList();

    /**
     * Passed to the adapter only when it is built, so a value set after the first bind does not
     * reach it.
     */
    public LinearLayout.LayoutParams layoutParams;

    public void setLayoutParams(LinearLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // There is no constructor context, so it is taken from the parent here; bind uses it for
        // the layout manager.
        this.context=parent.getContext();
        View v=LayoutInflater.from(context).inflate(R.layout.item_grid_recyclerview,null,false);
        return new ViewHolder(v);
    }

    public List<CircleColorModel> getInnerList(){
        return  innerAdapter.getData();
    }

    /**
     * Refreshes the whole inner grid; position is not used.
     */
    public void notifyItemChanged(int position){
        innerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The data list and column count go into the adapter only here; later binds keep the same
        // adapter and its data.
        if(innerAdapter==null){
            innerAdapter=new ItemColorAdapter(getDataList(),getColumn(),layoutParams);
            innerAdapter.setOnGridAdapterClicklistener(new ItemColorAdapter.IOnItemClickListener() {
                @Override
                public void onItemClick(int posion) {
                    // Taps made before a listener is set are dropped.
                    if(mListener!=null){
                        mListener.onItemClick(posion);
                    }

                }
            });

        }
        // A fresh layout manager is built on each bind with the current column count, while the
        // adapter stays the same.
        GridLayoutManager lm = new GridLayoutManager(context, getColumn());
        if(getColumn()==7){//7列时左侧预留点空间
            // These values are in pixels. Other column counts reset the padding, so a
            // recycled holder does not keep the 60 px inset.
            holder.select_recyclerview.setPadding(60,0,0,0);
        }else{
            holder.select_recyclerview.setPadding(0,0,0,0);
        }
        holder.select_recyclerview.setLayoutManager(lm);
        holder.select_recyclerview.setAdapter(innerAdapter);

    }

    public void setIOnItemClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView select_recyclerview;

        private ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View v) {
            select_recyclerview= (RecyclerView) v.findViewById(R.id.select_recyclerview);
        }

    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

}
