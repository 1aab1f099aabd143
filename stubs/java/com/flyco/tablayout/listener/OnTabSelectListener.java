/*
 * Stand-in for FlycoTabLayout (not served): told when a tab is tapped.
 * Written from this project's callers.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was tapped; it is already the current tab. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
