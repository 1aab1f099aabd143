/*
 * Row that hosts a nested grid RecyclerView backed by a UserGridAdapter. The adapter is built on
 * the first bind from the subclass's data list, its column value and the optional layoutParams. A
 * pop event from a grid cell is passed on as popWindow on the OnItemClickListener. The jump list
 * is pushed into the adapter on every bind. onCreateViewHolder stores the Context that the bind
 * uses for the layout manager, so it must run before the first bind.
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
import com.selmenix.herowang.bean.ui.CommonItemBean;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;
import com.selmenix.herowang.widget.base_adapter.UserGridAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemUserGrid extends AbsRecycleViewItem<ItemUserGrid.ViewHolder> {
    private boolean ShowAllFlag = true;
    private boolean showArrow = true;
    private boolean showUp = false;
    private UserGridAdapter innerAdapter;
    private OnItemClickListener mListener;
    /**
     * Handed to the adapter only when the adapter is created, so setting it after the first bind
     * does not change that adapter.
     */
    public       LinearLayout.LayoutParams   layoutParams;
    private List<String> hasChosedStr = new ArrayList<>();
    private boolean isSingle;

    public ItemUserGrid(boolean isSingle) {
        this.isSingle=isSingle;
    }
    public void putHasChosed(String str){
        hasChosedStr.add(str);
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setLayoutParams(LinearLayout.LayoutParams layoutParams){
        this.layoutParams=layoutParams;
    }

    public abstract int getColumn();

    public abstract String getTitle();

    public abstract List<CommonItemBean> getDataList();

    public abstract List<Class> getJumpList();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_grid_recyclerview, null, false);
        return new ViewHolder(v);
    }

    /**
     * Set in onCreateViewHolder and read by onBindViewHolder to build the grid layout manager.
     */
    private Context context;
  @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The adapter is created once and reused, so getDataList and getColumn are called only on
        // the first bind.
        if (null == innerAdapter) {
                innerAdapter = new UserGridAdapter(getDataList(), getColumn(),layoutParams);
                innerAdapter.setOnGridAdapterClicklistener(new UserGridAdapter.GridAdapterListener() {
                    @Override
                    public void pop(int posion) {
                        // Called without a null check, so setIOnItemClickListener must be called
                        // before any grid cell can raise a pop.
                        mListener.popWindow(posion);
                    }
                });

            }

        // The span count is fixed at 3 here, whatever getColumn returns; the column value only
        // goes to the adapter.
        GridLayoutManager lm = new GridLayoutManager(context, 3);
        holder.select_recyclerview.setLayoutManager(lm);
        holder.select_recyclerview.setAdapter(innerAdapter);

            // Called on each bind, after the adapter is attached, so the adapter always holds the
            // subclass's current jump list.
            innerAdapter.setJumpList(getJumpList());


    }

    public void setIOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void popWindow(int position);
    }

     protected static class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView select_recyclerview;

         private ViewHolder(View itemView) {
            super(itemView);
             initView(itemView);
        }

         private void initView(View itemView) {
             select_recyclerview=(RecyclerView) itemView.findViewById(R.id.select_recyclerview);
         }
     }
     
}
