/*
 * Represents one row in a column-management list. It holds the row's display values (cover URL,
 * title, price flag, click and subscriber counts, date, status) through plain getters and setters.
 * It inflates item_manage_clumn and looks up each view once in the ViewHolder. Binding attaches
 * click handlers to down_shelf_tv and edit_tv, and both forward to the ManageclumnListern given
 * through setManageListener.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public class ItemManageClumn extends AbsRecycleViewItem<ItemManageClumn.ViewHolder> {
    private String imgUrl;
    private String title;
    private String isPrice;
    private String clickAcount;
    private String subcribAcount;
    private String date;
    private Context context;
    private ManageclumnListern mListener;
    private String staus;


    /**
     * Keeps the context passed in, but onCreateViewHolder inflates with the parent's context
     * instead.
     */
    public ItemManageClumn(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with a null root means the root's layout_width and layout_height from the XML
        // are not applied as layout params.
        View v = View.inflate(parent.getContext(), R.layout.item_manage_clumn, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // mListener is read when the click happens, not at bind time, so a listener set after
        // binding still receives the click. If none was ever set, the click throws a
        // NullPointerException.
        holder.down_shelf_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.downShelf();
            }
        });
        holder.edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.edit();
            }
        });
    }

    /**
     * Replaces any earlier listener. The one listener serves every row bound from this item.
     */
    public void setManageListener(ManageclumnListern mListener){
        this.mListener=mListener;
    }
    /**
     * The callbacks carry no arguments, so a listener can tell rows apart only by the item
     * instance it was registered on.
     */
    public interface ManageclumnListern {
        void edit();
        void downShelf();
    }


    /**
     * Holds each view, looked up once at creation, so binding needs no repeated findViewById
     * calls.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView cover_iv;
        TextView title_tv;
        TextView is_price;
        TextView click_acount;
        TextView devider_middle_tv;
        TextView subcrib_acount_tv;
        TextView date_tv;
        TextView edit_tv;
        TextView down_shelf_tv;
        TextView status_tv;


        /**
         * Each id must exist in item_manage_clumn with a matching view type, or the cast fails.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            cover_iv = (ImageView) itemView.findViewById(R.id.cover_iv);
            title_tv = (TextView) itemView.findViewById(R.id.title_tv);
            is_price = (TextView) itemView.findViewById(R.id.is_price);
            click_acount = (TextView) itemView.findViewById(R.id.click_acount);
            devider_middle_tv = (TextView) itemView.findViewById(R.id.devider_middle_tv);
            subcrib_acount_tv = (TextView) itemView.findViewById(R.id.subcrib_acount_tv);
            date_tv = (TextView) itemView.findViewById(R.id.date_tv);
            edit_tv = (TextView) itemView.findViewById(R.id.edit_tv);
            down_shelf_tv = (TextView) itemView.findViewById(R.id.down_shelf_tv);
            status_tv = (TextView)itemView.findViewById(R.id.status_tv);
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsPrice() {
        return isPrice;
    }

    public void setIsPrice(String isPrice) {
        this.isPrice = isPrice;
    }

    public String getClickAcount() {
        return clickAcount;
    }

    public void setClickAcount(String clickAcount) {
        this.clickAcount = clickAcount;
    }

    public String getSubcribAcount() {
        return subcribAcount;
    }

    public void setSubcribAcount(String subcribAcount) {
        this.subcribAcount = subcribAcount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStaus() {
        return staus;
    }

    public void setStaus(String staus) {
        this.staus = staus;
    }
}
