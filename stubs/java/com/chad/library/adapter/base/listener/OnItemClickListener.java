/*
 * Stand-in for BaseRecyclerViewAdapterHelper (not served): a touch listener that turns a tap on a row
 * into onSimpleItemClick, or into onItemChildClick when it lands on a child registered with
 * BaseViewHolder.addOnClickListener. Written from this project's callers.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Only single taps reach a callback here; the library's listener also has long-click callbacks
 * (onItemLongClick, onItemChildLongClick), which this stub does not declare or call.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    /** position is the data position (header row not counted). */
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    return dispatchTap(event);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean dispatchTap(MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        if (!(holder instanceof BaseViewHolder)) {
            return false;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) {
            return false;
        }
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        for (int id : baseHolder.getChildClickViewIds()) {
            View child = baseHolder.getView(id);
            if (child != null && child.isShown() && isInside(child, e)) {
                onItemChildClick(adapter, child, position);
                return true;
            }
        }
        onSimpleItemClick(adapter, row, position);
        return true;
    }

    /** Whether the event (in RecyclerView coordinates) falls on the view. */
    private boolean isInside(View view, MotionEvent e) {
        int[] viewLocation = new int[2];
        int[] listLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        recyclerView.getLocationOnScreen(listLocation);
        float x = e.getX() + listLocation[0];
        float y = e.getY() + listLocation[1];
        return x >= viewLocation[0] && x < viewLocation[0] + view.getWidth()
                && y >= viewLocation[1] && y < viewLocation[1] + view.getHeight();
    }
}
