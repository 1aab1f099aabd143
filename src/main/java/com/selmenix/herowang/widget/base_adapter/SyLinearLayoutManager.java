package com.selmenix.herowang.widget.base_adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A vertical LinearLayoutManager for lists whose data is changed by background events (e.g.
 * upload progress): a layout pass that meets an adapter out of step with its last notify is
 * logged and skipped instead of crashing; the next notify lays the list out again.
 */
public class SyLinearLayoutManager extends LinearLayoutManager {

    public SyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("SyLinearLayoutManager", "layout skipped, adapter changed without notify", e);
        }
    }

    /** Predictive animations replay old positions, which is where the mismatch shows up. */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
