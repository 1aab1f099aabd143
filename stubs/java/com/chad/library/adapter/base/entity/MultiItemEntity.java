/*
 * Stand-in for BaseRecyclerViewAdapterHelper (not served): a list item that says which layout type it is.
 * Written from this project's callers.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
