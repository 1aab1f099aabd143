/*
 * Lists circle colour swatches, draws a gray ring around selected ones and reports taps by
 * position. The row count is capped at MIN_VALUE unless showAll is set, so the list can show a
 * short preview and then expand. Each bind also records the row's measured height just before the
 * row draws, for getItemHeight. The list passed to a constructor is kept as it is and later
 * rewritten in place by setData.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selmenix.herowang.R;
import com.smart.colorview.normal.CircleColorView;
import com.smart.colorview.normal.model.CircleColorModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ItemColorAdapter extends RecyclerView.Adapter<ItemColorAdapter.ViewHolder> {
    private List<CircleColorModel> mDatas;
    /**
     * Maximum number of rows shown while showAll is false.
     */
    private int MIN_VALUE;
    /**
     * Starts empty and is exposed through getResult; the adapter itself never adds to it.
     */
    private Set<Integer> result = new HashSet<Integer>();
    private IOnItemClickListener mListener;

    private Context context;
    /**
     * Stays 0 until a bound row reaches its first pre-draw.
     */
    private int itemHeight;


    public int getItemHeight() {
        return itemHeight;
    }

    private int textSize;
    private boolean showAll;

    public LinearLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    private LinearLayout.LayoutParams layoutParams;

    /**
     * The caller's list is kept by reference and must be mutable, because setData clears and
     * refills it. With this constructor layoutParams stays null.
     */
    public ItemColorAdapter(List datas, int MIN_VALUE, int textSize) {
        mDatas = datas;
        this.MIN_VALUE = MIN_VALUE;
        this.textSize = textSize;
    }

    /**
     * With this constructor textSize stays 0.
     */
    public ItemColorAdapter(List datas, int MIN_VALUE, LinearLayout.LayoutParams layoutParams) {
        mDatas = datas;
        this.MIN_VALUE = MIN_VALUE;
        this.layoutParams = layoutParams;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured from the parent, so getContext returns null until the first view
        // holder has been created.
        context = parent.getContext();
        return ViewHolder.newInstance(context);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // The listener removes itself on its first pre-draw so it runs once per bind. By then the
        // row has been measured, and returning true lets the draw go ahead.
        holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                itemHeight = holder.itemView.getMeasuredHeight();
                return true;
            }
        });
        holder.circleColorView.setCircleColorModel(mDatas.get(position));
        holder.select_fl.setBackgroundResource(mDatas.get(position).isItemSelect() ? R.drawable.shape_circle_gray_line :
                R.color.transparent
        );

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at bind time, so it can be stale if items move
                // without a rebind. mListener must be set before any tap.
                mListener.onItemClick(position);

            }
        });


    }

    @Override
    public int getItemCount() {
        // Example: 10 colours with MIN_VALUE 5 show 5 rows, or all 10 once showAll is true; 3
        // colours show 3 rows either way.
        return showAll ? mDatas.size() : mDatas.size() > MIN_VALUE ? MIN_VALUE : mDatas.size();
    }

    /**
     * Passing getData() itself keeps the list as it is. A null list throws.
     */
    public void setData(List<CircleColorModel> datas) {
        // Items are copied into the existing list instead of replacing the reference, so anyone
        // holding getData sees the new contents.
        if (datas != mDatas) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * A full refresh is needed because the row count can change.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    public List<CircleColorModel> getData() {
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
        FrameLayout select_fl;
        CircleColorView circleColorView;

        public static ViewHolder newInstance(Context context) {
            // Inflating with a null parent means the root layout params of the layout file are not
            // applied.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_circle_color, null);
            return new ViewHolder(view);
        }

        public ViewHolder(View itemView) {
            super(itemView);


            select_fl = (FrameLayout) itemView.findViewById(R.id.select_fl);
            circleColorView = (CircleColorView) itemView.findViewById(R.id.circleColorView);
        }
    }

    public void setOnGridAdapterClicklistener(IOnItemClickListener listener) {
        mListener = listener;

    }

    public interface IOnItemClickListener {
        public void onItemClick(int position);

    }
}
