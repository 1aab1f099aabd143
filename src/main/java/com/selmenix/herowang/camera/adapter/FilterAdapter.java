/*
 * Feeds a list of filter choices to an Android list or grid view, one row per FilterBean in the
 * supplied list. Each row shows the same bundled icon. At position 0 the icon is unchanged; at
 * later positions it goes through a color matrix that BitmapFilterUtils picks by position. Row
 * titles come from the filter_names string array, loaded once and indexed by the same position, so
 * that array needs at least as many entries as the list. The selected index is kept here for
 * callers to set and read.
 */
package com.selmenix.herowang.camera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.umphotolib.UMPhotoUtils;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.filter.FilterBean;
import com.selmenix.herowang.ui.module.BitmapFilterUtils;

import java.util.List;

public class FilterAdapter extends BaseAdapter {
    Context mContext;
    private List<FilterBean> filterList;
    /**
     * Titles cached from the filter_names array on the first getView call; null until then.
     */
    private String[] functions;
    private int selectFilter = 0;

    public List<FilterBean> getFilterList() {
        return filterList;
    }

    /**
     * Only swaps the list reference; callers still need notifyDataSetChanged for the rows to
     * rebind.
     */
    public void setFilterList(List<FilterBean> filterList) {
        this.filterList = filterList;
    }

    /**
     * The list must not be null, since getCount and getView read its size directly.
     */
    public FilterAdapter(Context context, List<FilterBean> filterList) {
        this.filterList = filterList;
        this.mContext = context;
    }

    public void setSelectFilter(int selectFilter) {
        this.selectFilter = selectFilter;
    }

    public int getSelectFilter() {
        return selectFilter;
    }

    @Override
    public int getCount() {
        return filterList.size();
    }

    @Override
    public Object getItem(int position) {
        return filterList.get(position);
    }

    /**
     * Ids are the positions themselves, so they change whenever the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EffectHolder holder = null;
        // A row is inflated and its two child views cached in a holder tag only when no recycled
        // view is offered; recycled rows reuse the cached views.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_filter, null);
            holder = new EffectHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.small_filter);
            holder.titleTv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (EffectHolder) convertView.getTag();
        }
        if (filterList.size() > 0) {
            // The icon is decoded again on every bind and is the source for both the plain and the
            // filtered preview.
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.filter_select_icon);
            // The first entry shows the original image, the others apply a color matrix filter
            if (position == 0) {
                holder.imageView.setImageBitmap(bmp);
            } else {
                // For example, position 3 asks BitmapFilterUtils.getBitArray(3) for its matrix and
                // shows the icon with that matrix applied.
                float[] floats = BitmapFilterUtils.getBitArray(position);
                holder.imageView.setImageBitmap(UMPhotoUtils.filterBitmapByColorMatrix(bmp,floats));
            }
        }
        if (functions == null) {
            functions = mContext.getResources().getStringArray(R.array.filter_names);
        }
        // Throws if filter_names has fewer entries than the list, because the title index is the
        // list position.
        holder.titleTv.setText(functions[position]);
        return convertView;
    }

    static class EffectHolder {
        ImageView imageView;
        TextView titleTv;
    }
}
