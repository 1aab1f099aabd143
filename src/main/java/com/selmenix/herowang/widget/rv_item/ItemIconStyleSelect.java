/*
 * Shows a titled row holding a five-column grid of icon styles, and reports which icon the user
 * picked. The row is inflated from the same layout as the colour picker row and sized by the
 * optional height. On the first bind, getIconStyleData wraps each drawable id from getIconResList
 * in a ShopIconStyleBean and hands the list to a ShopStlyeSelectAdapter kept in a field. The click
 * listener keeps a single bean selected, and getSelectIcon scans the beans for it, so it needs at
 * least one bind before it is called.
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
import com.selmenix.herowang.bean.ui.ShopIconStyleBean;
import com.selmenix.herowang.ui.adapter.ShopStlyeSelectAdapter;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

import java.util.ArrayList;
import java.util.List;

public class ItemIconStyleSelect extends AbsRecycleViewItem<ItemIconStyleSelect.ViewHolder> {

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        View     view;
        RecyclerView rv;
        private TextView titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.divider_view);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        }
    }


    private String title;
    /**
     * -1 leaves the row at WRAP_CONTENT; any other value is used as a fixed pixel height.
     */
    private int height = -1;
    private Context context;

    public ItemIconStyleSelect(int height) {
        this.height = height;
    }

    public ItemIconStyleSelect(int height, int color) {
        this.height = height;
    }

    public ItemIconStyleSelect(Context context) {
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
        // Reuses item_icon_bk_select, so the view ids looked up in ViewHolder must exist in that
        // layout.
        View v = View.inflate(parent.getContext(), R.layout.item_icon_bk_select, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        if (-1 != height) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            v.setLayoutParams(layoutParams);
        }
        return new ViewHolder(v);
    }

    private ShopStlyeSelectAdapter innerAdapter;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The adapter and its beans are created once per item instance; rebinding a recycled view
        // attaches the same adapter, so the chosen icon survives scrolling.
        if (innerAdapter == null) {
            innerAdapter = new ShopStlyeSelectAdapter();
            innerAdapter.setNewData(getIconStyleData());
        }
        holder.titleTv.setText(getTitle());
        // Five columns, so the 30 icons from getIconResList fill six rows.
        GridLayoutManager lm = new GridLayoutManager(context, 5);
        holder.rv.setLayoutManager(lm);
        holder.rv.setAdapter(innerAdapter);
        innerAdapter.setIOnClickListener(new ShopStlyeSelectAdapter.IOnItemClickListener() {
            @Override
            public void IOnItemClick(int position) {
                // Deselects all beans, then toggles the tapped one, which is now false and so
                // becomes true. Tapping position 3 while position 7 is selected leaves only
                // position 3 selected, and tapping position 3 again keeps it selected.
                for (int i = 0; i < innerAdapter.getData().size(); i++) {
                    innerAdapter.getItem(i).setSelect(false);
                }
                innerAdapter.getItem(position).setSelect(innerAdapter.getItem(position).isSelect() ? false : true);
                // The whole grid is refreshed because the previously selected cell changes as well
                // as the tapped one.
                innerAdapter.notifyDataSetChanged();
            }
        });
    }

    public int getSelectIcon() {
        // Linear scan that returns the drawable id of the first selected bean, or -1 when nothing
        // has been tapped.
        for (int i = 0; i < innerAdapter.getData().size(); i++) {
            if (innerAdapter.getItem(i).isSelect()) {
                return innerAdapter.getItem(i).getIconRes();
            }
        }
        return -1;
    }

    private List<ShopIconStyleBean> getIconStyleData() {
        List<Integer> iconResList = getIconResList();
        // Each bean gets only its icon resource here; no selection state is set.
        List<ShopIconStyleBean> shopList = new ArrayList<>();
        for (int i = 0; i < iconResList.size(); i++) {
            ShopIconStyleBean shopIconStyleBean = new ShopIconStyleBean();
            shopIconStyleBean.setIconRes(iconResList.get(i));
            shopList.add(shopIconStyleBean);
        }
        return shopList;
    }

    private List<Integer> getIconResList() {
        // The order of this list is the grid order, left to right and top to bottom, and therefore
        // fixes which icon each click position refers to.
        List<Integer> reList = new ArrayList<>();
        reList.add(R.mipmap.icon_style_one);
        reList.add(R.mipmap.icon_style_two);
        reList.add(R.mipmap.icon_style_three);
        reList.add(R.mipmap.icon_style_four);
        reList.add(R.mipmap.icon_style_five);
        reList.add(R.mipmap.icon_style_six);
        reList.add(R.mipmap.icon_style_seven);
        reList.add(R.mipmap.icon_style_eight);
        reList.add(R.mipmap.icon_style_nine);
        reList.add(R.mipmap.icon_style_ten);
        reList.add(R.mipmap.icon_style_eleven);
        reList.add(R.mipmap.icon_style_tw);
        reList.add(R.mipmap.icon_style_threeteen);
        reList.add(R.mipmap.icon_style_fourteen);
        reList.add(R.mipmap.icon_style_fifteen);
        reList.add(R.mipmap.icon_style_sixteen);
        reList.add(R.mipmap.icon_style_seventeen);
        reList.add(R.mipmap.icon_style_eightteen);
        reList.add(R.mipmap.icon_style_nineteen);
        reList.add(R.mipmap.icon_style_twenty);
        reList.add(R.mipmap.icon_style_twenty_one);
        reList.add(R.mipmap.icon_style_twenty_two);
        reList.add(R.mipmap.icon_style_twenty_three);
        reList.add(R.mipmap.icon_style_twenty_four);
        reList.add(R.mipmap.icon_style_twenty_five);
        reList.add(R.mipmap.icon_style_twenty_six);
        reList.add(R.mipmap.icon_style_twenty_seven);
        reList.add(R.mipmap.icon_style_twenty_eight);
        reList.add(R.mipmap.icon_style_twenty_nine);
        reList.add(R.mipmap.icon_style_thirty);
        return reList;
    }

}
