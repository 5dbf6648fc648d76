package com.box.lib_common.widget.viewpager;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {
    /**
     * The page at position was left; isNext is true when the user moved on to a later page.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * The page at position settled on screen; isBottom is true for the last page.
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * The page at position started being dragged.
     */
    void onPageSway(int position);
}
