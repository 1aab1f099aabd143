/*
 * Base for string grids where the user picks entries: chosen positions sit in one set that
 * subclasses read while binding and change on click. The putChosed overloads pre-select entries by
 * text or by position, and getResult and getFirstChose report the choices. Its own bind only
 * tracks row height, leaving text, styling and click handling to subclasses. getItemCount limits
 * the rows to maxLine unless setShowAll(true) is in effect.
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WrapHeightBaseAdapter extends RecyclerView.Adapter<WrapHeightBaseAdapter.ViewHolder> {
    private List<String> mDatas;
    private int MIN_VALUE;
    private int textSize;
    private Context context;
    private LinearLayout.LayoutParams layoutParams;
    private boolean showAll;
    /**
     * Chosen positions, each held once; as a HashSet, its iteration order follows hashing, not the
     * order in which positions were chosen.
     */
    private Set<Integer> result = new HashSet<Integer>();
    private int itemHeight;

    public WrapHeightBaseAdapter(List datas, int maxLine, int textSize) {
        this.mDatas = datas;
        MIN_VALUE = maxLine;
        this.textSize = textSize;
    }

    public WrapHeightBaseAdapter(List datas, int maxLine, LinearLayout.LayoutParams layoutParams) {
        this.mDatas = datas;
        MIN_VALUE = maxLine;
        this.layoutParams = layoutParams;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * Selects each string in turn; strings that match no entry are skipped.
     */
    public void putChosed(List<String> list) {
        for (String str : list)
            putChosed(str);
    }

    // Marks the first entry equal to str, ignoring line breaks and spaces.
    public void putChosed(String str) {
        // A null data list leaves the selection unchanged.
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                // Line breaks and spaces are stripped from both sides, so "A B\n" matches an entry
                // "AB".
                str = str.replace("\n", "").replace(" ", "");
                String s = mDatas.get(i).replace("\n", "").replace(" ", "");
                if (s.equals(str)) {
                    putChosed(i);
                    // Stops at the first match, so a string that appears twice marks only the
                    // lower position.
                    return;
                }

            }
        }
    }

    public void putChosed(Integer pos) {
        // Adding a position that is already present changes nothing, and the position is not
        // checked against the data size.
        result.add(pos);
    }

    @Override
    public WrapHeightBaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context only becomes known when a holder is created; subclasses use it to read
        // colors.
        context = parent.getContext();
        return WrapHeightBaseAdapter.ViewHolder.newInstance(context);
    }

    @Override
    public void onBindViewHolder(final WrapHeightBaseAdapter.ViewHolder holder, int position) {
        // This listener stays registered, so itemHeight is refreshed on every pre-draw of the row
        // view and holds the latest measured height.
        holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                itemHeight = holder.itemView.getMeasuredHeight();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns every entry when showAll is set, and otherwise at most MIN_VALUE; for example,
        // 10 entries with maxLine 4 give 4 rows.
        return showAll ? mDatas.size() : mDatas.size() > MIN_VALUE ? MIN_VALUE : mDatas.size();
    }

    public void setData(List<String> datas) {
        // Copying a list onto itself would empty it when it is cleared first, so the same list
        // only triggers the refresh.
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

    public List<String> getData() {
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

    public Integer getFirstChose() {
        // Returns the first position in the set's iteration order, or 0 when nothing is chosen, so
        // a result of 0 cannot tell an empty set from a chosen first row.
        Integer firstI = 0;
        for (Integer i : result) {
            firstI = i;
            break;
        }
        return firstI;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView selectIv;
        TextView innerItem;
        RelativeLayout inner_layout;

        public static WrapHeightBaseAdapter.ViewHolder newInstance(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_inner_viewholder, null);
            return new WrapHeightBaseAdapter.ViewHolder(view);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            selectIv = (ImageView) itemView.findViewById(R.id.select_iv);
            innerItem = (TextView) itemView.findViewById(R.id.inner_item);
            inner_layout = (RelativeLayout) itemView.findViewById(R.id.inner_layout);
        }
    }
}
