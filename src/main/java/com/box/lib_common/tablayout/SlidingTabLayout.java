/*
 * setViewPager attaches this view as a page change listener and builds one TextView per page into
 * a horizontal LinearLayout. currentTab holds the selected index and is changed by onPageSelected,
 * setCurrentTab and the clamp in notifyDataSetChanged. Each change goes through
 * updateTabSelection, which recolors the titles, scrolls the selected one toward the middle and
 * invalidates so onDraw moves the indicator. The pager needs its adapter before setViewPager, and
 * notifyDataSetChanged works only after setViewPager, since it reads the pager's adapter.
 */
package com.box.lib_common.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.box.lib_common.tablayout.listener.OnTabSelectListener;

/**
 * A scrollable row of page titles bound to a ViewPager, with a line under the selected one. The
 * titles are the adapter's page titles; tapping a title selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int TEXT_SELECT_COLOR = Color.parseColor("#222222");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#888888");
    private static final int INDICATOR_COLOR = Color.parseColor("#FF6A00");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int tabPadding;
    private final int indicatorHeight;

    private ViewPager viewPager;
    private int currentTab;
    private boolean snapOnTabClick;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the title container to at least the view's width when the titles are narrower.
        setFillViewport(true);
        // Without this, the view skips onDraw and the indicator is never drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        // A HorizontalScrollView takes a single child, so every title goes into this container.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        tabPadding = dp(12);
        indicatorHeight = dp(2);
        indicatorPaint.setColor(INDICATOR_COLOR);
    }

    private int dp(float value) {
        // Converts dp to pixels for the current density; for example 12 dp at density 2.0 gives 24
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds one title per page of the pager's adapter, which must be set before this call.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        if (this.viewPager != null) {
            // Detaches from a previous pager so its page changes stop moving these titles.
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // Read before the titles are built, so the first highlight matches the pager's page.
        currentTab = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tabView = new TextView(getContext());
            tabView.setText(title == null ? "" : title);
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(tabPadding, 0, tabPadding, 0);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int position = i;
            tabView.setOnClickListener(v -> onTabClick(position));
            tabsContainer.addView(tabView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection in range after pages were removed; for example tab 4 with 3 pages
        // becomes 2, and with 0 pages it becomes 0, where no title exists and nothing is drawn.
        if (currentTab >= count) {
            currentTab = Math.max(0, count - 1);
        }
        updateTabSelection(currentTab);
    }

    private void onTabClick(int position) {
        // currentTab is not set here; it changes when the pager reports the new page through
        // onPageSelected.
        if (currentTab != position) {
            if (snapOnTabClick) {
                viewPager.setCurrentItem(position, false);
            } else {
                viewPager.setCurrentItem(position);
            }
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    /**
     * true: a tapped title switches the page at once, without the swipe animation.
     */
    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        // The selection updates even when no pager is bound yet.
        this.currentTab = currentTab;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
    }

    /**
     * Null when there is no title at this position.
     */
    public TextView getTitleView(int position) {
        View child = tabsContainer.getChildAt(position);
        return child instanceof TextView ? (TextView) child : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Called when the pager settles on a page, whether by swipe, title tap or setCurrentItem.
        currentTab = position;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            child.setSelected(i == position);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            }
        }
        // Centers the selected title where possible: with a view width of 400 and a title at left
        // 600 with width 100, the scroll goes to 600 - 150 = 450; near the start it clamps to 0.
        View selected = tabsContainer.getChildAt(position);
        if (selected != null) {
            // Keeps the selected title in view.
            smoothScrollTo(Math.max(0, selected.getLeft() - (getWidth() - selected.getWidth()) / 2), 0);
        }
        // Redraws so onDraw moves the indicator to the new title.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View selected = tabsContainer.getChildAt(currentTab);
        if (selected == null || isInEditMode()) {
            return;
        }
        int bottom = getHeight();
        // The canvas is already offset by the scroll position, so child coordinates apply
        // directly. The indicator spans the title without its padding; for example, left 100 and
        // right 220 with 24 px padding draw from 124 to 196.
        canvas.drawRect(selected.getLeft() + tabPadding, bottom - indicatorHeight,
                selected.getRight() - tabPadding, bottom, indicatorPaint);
    }
}
