/*
 * Abstract list row that hosts a nested vertical grid. Subclasses supply the data, the column
 * count, the jump list and a title. On the first bind the inner HomePageGridAdapter is built from
 * these; every bind then attaches a new wrap-height grid manager and the same adapter, and pushes
 * the jump list again. layoutParams must be set before the first bind to reach the inner adapter.
 */
package com.selmenix.herowang.ui.adapter;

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
import com.selmenix.herowang.widget.base_adapter.HomePageGridAdapter;
import com.selmenix.herowang.widget.rv_item.GridLayoutWrapHeightManager;

import java.util.List;

public abstract class ItemHomePageGrid extends AbsRecycleViewItem<ItemHomePageGrid.ViewHolder> {

    /**
     * Created on the first bind and reused afterwards, so later results of getDataList or
     * getColumn do not rebuild it.
     */
    private HomePageGridAdapter innerAdapter;
    private Context context;

    /**
     * Reaches the inner adapter only when that adapter is first created.
     */
    public  LinearLayout.LayoutParams layoutParams;

    public void setLayoutParams(LinearLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The context is saved here because bind needs it to build the layout manager.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_home_page_grid_recyclerview,null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if(innerAdapter == null) {
            innerAdapter = new HomePageGridAdapter(getDataList(),getColumn(),layoutParams);
        }

        // A new manager is made on every bind with the current column count and is given the inner
        // recycler itself.
        GridLayoutManager lm = new GridLayoutWrapHeightManager(context, getColumn(),holder.select_recyclerview);
        lm.setOrientation(GridLayoutManager.VERTICAL);
        holder.select_recyclerview.setLayoutManager(lm);
        holder.select_recyclerview.setAdapter(innerAdapter);

        // The jump list is refreshed on every bind, unlike the data and the column count.
        innerAdapter.setJumpList(getJumpList());
    }

    public void setIOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Stored through the setter only; nothing in this class calls it.
     */
    private OnItemClickListener mListener;

    protected static class ViewHolder extends RecyclerView.ViewHolder{


        private RecyclerView select_recyclerview;

        /**
         * The constructor is private, so only the enclosing row creates holders.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            select_recyclerview = (RecyclerView)itemView.findViewById(R.id.select_recyclerview);
        }

    }

    public interface OnItemClickListener {
        void OnItemClickListener();
    }

    public abstract String getTitle();

    public abstract List<CommonItemBean> getDataList();

    public abstract int getColumn();

    public abstract List<Class> getJumpList();

}
