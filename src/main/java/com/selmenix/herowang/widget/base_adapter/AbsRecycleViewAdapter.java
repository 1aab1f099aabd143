package com.selmenix.herowang.widget.base_adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows come from a map whose keys, in ascending order, give the positions. Each key is also the
 * row's view type, so an item both creates and binds its own row.
 */
public abstract class AbsRecycleViewAdapter<DATA> extends RecyclerView.Adapter {
    private DATA mData;
    private Map<Integer, AbsRecycleViewItem> itemHashMap = new HashMap<>();
    private Map<Integer, Integer> currentPoMap = new HashMap<>();

    /**
     * The maps are cleared both before and after init(), so anything init() puts is dropped. Only
     * the entries from fillItemMap() remain.
     */
    public void setData(DATA mData) {
        this.mData = mData;
        clearItem();
        init();
        clearItem();
        fillItemMap();
        notifyDataSetChanged();
    }

    protected void init() {
    }


    public DATA getData() {
        return mData;
    }

    public Map<Integer, AbsRecycleViewItem> getItemHashMap() {
        return itemHashMap;
    }

    protected void clearItem() {
        getItemHashMap().clear();
        currentPoMap.clear();
    }

    protected void clearPositionItem(int key) {
        for (int i : itemHashMap.keySet()) {
            if (i == key) {
                Log.i("key= ", i + " and value= " + itemHashMap.get(i));
                Log.i("key= ", "======" + key + " and value= " + itemHashMap.get(key));
            }
        }
        for (int i : itemHashMap.keySet()) {
            Log.i("key= ", i + " and value= " + itemHashMap.get(i));
            Log.i("key= ", "======" + key + " and value= " + itemHashMap.get(key));
        }
        getItemHashMap().remove(key);
    }

    public void putItem(int key, AbsRecycleViewItem item) {
        getItemHashMap().put(key, item);
        currentPoMap.put(key, key);
    }

    public void putItem(AbsRecycleViewItem item) {
        // The key is the current size, or the next free key above it, so the item is appended. For
        // example, with 3 items the next one goes to key 3.
        int key = getItemCount();
        while (itemHashMap.containsKey(key)) {
            key++;
        }
        getItemHashMap().put(key, item);
        currentPoMap.put(key, key);
    }

    private int keyAt(int position) {
        List<Integer> keys = new ArrayList<>(itemHashMap.keySet());
        Collections.sort(keys);
        return keys.get(position);
    }

    protected abstract void fillItemMap();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the item key, so this is the item registered at that key.
        AbsRecycleViewItem item = itemHashMap.get(viewType);
        return item.onCreateViewHolder(parent);
    }

    protected abstract void preOnBindViewHolder(int position);


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs before every bind, even when no item exists for the position.
        preOnBindViewHolder(position);
        // Positions at or beyond the map size are not bound. A null item is checked too.
        if (itemHashMap.size() > position) {
            AbsRecycleViewItem item = itemHashMap.get(keyAt(position));
            if (item != null) {
                item.onBindViewHolder(holder, position);
            }

        }
    }

    @Override
    public int getItemCount() {
        return itemHashMap.size();
    }


    // Each position's view type is its item key, so onCreateViewHolder can look up the item by it.
    @Override
    public int getItemViewType(int position) {
        return keyAt(position);
    }

    /**
     * Ids follow positions, not the items.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


}
