/*
 * Shows a titled row whose body is a five-column grid of colour swatches, and reports which swatch
 * the user picked. onCreateViewHolder inflates the row and fixes its height when one was given.
 * onBindViewHolder builds the inner ShopColorSelectAdapter once from ColorManager data and keeps
 * it in a field, so the selection lives in the adapter's models rather than in the views.
 * getSelectColor reads that state back, so it may be called only after the row has been bound at
 * least once.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.adapter.ShopColorSelectAdapter;
import com.selmenix.herowang.utils.ColorManager;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;
import com.smart.colorview.normal.model.CircleColorModel;

import java.util.List;

public class ItemIconBkSelect extends AbsRecycleViewItem<ItemIconBkSelect.ViewHolder> {

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        View     view;
        RecyclerView rv;
        TextView titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.divider_view);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        }
    }


    private String title;
    /**
     * -1 means no fixed height, and the row keeps WRAP_CONTENT; any other value becomes the row
     * height in pixels passed to LayoutParams.
     */
    private int height = -1;
    private Context context;

    public ItemIconBkSelect(int height) {
        this.height = height;
    }

    public ItemIconBkSelect(int height, int color) {
        this.height = height;
    }

    public ItemIconBkSelect(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_icon_bk_select, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        if (-1 != height) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            v.setLayoutParams(layoutParams);
        }
        return new ViewHolder(v);
    }

    private ShopColorSelectAdapter innerAdapter;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Built only on the first bind, so later rebinds after scrolling reuse the same models and
        // keep the current selection.
        if (innerAdapter == null) {
            innerAdapter = new ShopColorSelectAdapter();
            innerAdapter.setNewData(getColorData());
        }
        holder.titleTv.setText(getTitle());
        GridLayoutManager lm = new GridLayoutManager(context, 5);
        holder.rv.setLayoutManager(lm);
        holder.rv.setAdapter(innerAdapter);
        innerAdapter.setIOnClickListener(new ShopColorSelectAdapter.IOnItemClickListener() {
            @Override
            public void IOnItemClick(int position) {
                // Clears every swatch before toggling the tapped one. Because the tapped one was
                // just cleared, the toggle always sets it true, so one swatch ends up selected and
                // tapping the selected swatch keeps it selected.
                for (int i = 0; i < innerAdapter.getData().size(); i++) {
                    innerAdapter.getItem(i).setItemSelect(false);
                }
                innerAdapter.getItem(position).setItemSelect(innerAdapter.getItem(position).isItemSelect() ? false : true);
                innerAdapter.notifyDataSetChanged();
            }
        });
    }

    private List<CircleColorModel> getColorData() {
        List<CircleColorModel> colorList = ColorManager.getIconColor(context, 1, false, 100);
        return colorList;
    }

    public int getSelectColor() {
        // Returns the colour of the first selected swatch, or -1 when none has been tapped yet.
        for (int i = 0; i < innerAdapter.getData().size(); i++) {
            if (innerAdapter.getItem(i).isItemSelect()) {
                return innerAdapter.getItem(i).getCircleColor();
            }
        }
        return -1;
    }

}
