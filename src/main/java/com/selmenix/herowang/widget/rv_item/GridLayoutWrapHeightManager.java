/*
 * Sizes a grid RecyclerView to the full height of its rows. When the adapter is a
 * WrapHeightBaseAdapter reporting a positive item height, onMeasure sets the height to that item
 * height times the number of rows. Otherwise, or if any step throws, it falls back to normal
 * GridLayoutManager measuring.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmenix.herowang.widget.base_adapter.WrapHeightBaseAdapter;

public class GridLayoutWrapHeightManager extends GridLayoutManager {

    /**
     * The RecyclerView whose adapter is read on each measure pass.
     */
    private RecyclerView innerRecyclerView;

    public GridLayoutWrapHeightManager(Context context, int spanCount, RecyclerView recyclerView) {
        super(context, spanCount);
        this.innerRecyclerView = recyclerView;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        try {
            if (innerRecyclerView.getAdapter() != null && ((WrapHeightBaseAdapter) innerRecyclerView.getAdapter()).getItemHeight() > 0) {
                int width = View.MeasureSpec.getSize(widthSpec);
                // Rows are rounded up. For example, 7 items in 3 spans give 7 / 3 = 2 rows, plus 1
                // for the remainder, so 3 rows.
                int lines = innerRecyclerView.getAdapter().getItemCount() / getSpanCount();
                if (innerRecyclerView.getAdapter().getItemCount() % getSpanCount() > 0) {
                    lines++;
                }
                int height = ((WrapHeightBaseAdapter) innerRecyclerView.getAdapter()).getItemHeight() * lines;
                // The width is the spec size, whatever the spec mode.
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } catch (Exception e) {
            // This also catches a ClassCastException from an adapter that is not a
            // WrapHeightBaseAdapter, and a null innerRecyclerView.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
