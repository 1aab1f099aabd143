/*
 * Stand-in for FlycoTabLayout (not served): one tab's title and its selected/unselected icons.
 * Written from this project's callers.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
