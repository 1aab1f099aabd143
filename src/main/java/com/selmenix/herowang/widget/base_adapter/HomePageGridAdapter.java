/*
 * Shows a grid of CommonItemBean entries, each row giving a title, a count and an optional line
 * image. getItemCount limits the rows to the maxLine value unless setShowAll(true) is in effect,
 * and both setData and setShowAll refresh the whole list. onCreateViewHolder saves the parent's
 * context for getContext, and every bind records a row height for getItemHeight. The list passed
 * to a constructor is kept as is, and setData later changes it in place.
 */
package com.selmenix.herowang.widget.base_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.CommonItemBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomePageGridAdapter extends RecyclerView.Adapter<HomePageGridAdapter.ViewHolder> {
    private List<CommonItemBean> mDatas;
    /**
     * Row limit that getItemCount applies while showAll is false.
     */
    private int MIN_VALUE;
    private int textSize;
    private Context context;
    private LinearLayout.LayoutParams layoutParams;
    private boolean showAll;
    private Set<Integer> result = new HashSet<Integer>();
    private List<Class> jumpActivitiesList;
    /**
     * Measured height of the most recent row to pass a pre-draw; it stays 0 until the first row is
     * drawn.
     */
    private int itemHeight;

    public HomePageGridAdapter(List datas, int maxLine, int textSize) {
        this.mDatas = datas;
        MIN_VALUE = maxLine;
        this.textSize = textSize;
    }

    public HomePageGridAdapter(List datas, int maxLine, LinearLayout.LayoutParams layoutParams) {
        this.mDatas = datas;
        MIN_VALUE = maxLine;
        this.layoutParams = layoutParams;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setJumpList(List<Class> jumpList) {
        jumpActivitiesList = jumpList;
    }

    @Override
    public HomePageGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is only known once a holder is created, so getContext returns null until the
        // first row exists.
        context = parent.getContext();
        return HomePageGridAdapter.ViewHolder.newInstance(context);
    }

    @Override
    public void onBindViewHolder(final HomePageGridAdapter.ViewHolder holder, final int position) {
        // Each bind registers a one-shot pre-draw listener. itemHeight ends up as the measured height
        // of the most recently drawn row. Returning true lets the draw go ahead.
        holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                itemHeight = holder.itemView.getMeasuredHeight();
                holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        holder.innerItem.setText(mDatas.get(position).getTitle());
        // Concatenating with an empty string turns the count into a String, so the CharSequence
        // form of setText is used.
        holder.countTv.setText("" + mDatas.get(position).getNotifyNum());
        // The hasLine flag decides whether the line image shows; GONE also removes the space it
        // takes in the layout.
        holder.horizontalIv.setVisibility(mDatas.get(position).isHasLine() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns every entry when showAll is set, and otherwise at most MIN_VALUE. For example,
        // 10 entries with maxLine 4 give 4 rows, or 10 rows with showAll; 3 entries give 3 either
        // way.
        return showAll ? mDatas.size() : mDatas.size() > MIN_VALUE ? MIN_VALUE : mDatas.size();
    }

    public void setData(List<CommonItemBean> datas) {
        // If the caller passes the list already held, clearing it first would also empty the
        // source, so the copy is skipped and only the refresh runs.
        if (datas != mDatas) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }


    public LinearLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public List<CommonItemBean> getData() {
        return mDatas;
    }

    public int getTextSize() {
        return textSize;
    }

    public Context getContext() {
        return context;
    }

    public Set<Integer> getResult() {
        return result;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView countTv, innerItem;
        RelativeLayout inner_layout;
        ImageView horizontalIv;

        public static HomePageGridAdapter.ViewHolder newInstance(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_inner_home_grid, null);
            return new HomePageGridAdapter.ViewHolder(view);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            countTv = (TextView) itemView.findViewById(R.id.count_tv);
            innerItem = (TextView) itemView.findViewById(R.id.inner_item);
            inner_layout = (RelativeLayout) itemView.findViewById(R.id.inner_layout);
            horizontalIv = (ImageView) itemView.findViewById(R.id.horizontal_iv);
        }
    }
}
