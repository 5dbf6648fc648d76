/*
 * SlidingTabLayout title taps: a new page, or the current one.
 */
package com.box.lib_common.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
