/*
 * A horizontal strip of TabView children built from a list of TabItem, each child taking an equal
 * share of the width. setTabs must run before setCurrentTab, because it sets tabCount and adds the
 * children that setCurrentTab looks up by index. A click on a child reaches the listener as the
 * TabItem stored in that view's tag. The layout tracks one selected TabView and, on switching,
 * deselects the old one and stops its refresh spin.
 */
package com.box.lib_common.widget.BottomNavigator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TabLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Tab currently shown as selected; null until setCurrentTab first succeeds.
     */
    private TabView selectedTab;
    /**
     * Number of tabs added by setTabs; bounds the indexes setCurrentTab accepts.
     */
    private int tabCount;


    public interface OnTabClickListener {
        void onTabClick(TabItem tab);
    }

    private OnTabClickListener listener;

    public TabLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TabView getTab(int index) {
        return (TabView) getChildAt(index);
    }


    public void setTabs(ArrayList<TabItem> tabs, OnTabClickListener onTabClickListener) {
        this.listener = onTabClickListener;
        // All tabs share these params: width 0 with weight 1 splits the width evenly, so four tabs
        // each get a quarter.
        LayoutParams layoutParams = new LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        if (tabs != null && tabs.size() > 0) {
            tabCount = tabs.size();

            for (int i = 0; i < tabs.size(); i++) {
                TabItem tabItem = tabs.get(i);
                TabView tabView = new TabView(getContext());
                tabView.setTag(tabs.get(i));
                tabView.bind(tabs.get(i));
                tabView.setOnClickListener(TabLayout.this);
                // Only the first tab may show the refresh spin; setRefreshing does nothing on the
                // others.
                if (i == 0) {
                    tabView.enableRefresh();
                }
                tabView.prepareScaleAnimation();
                // Hidden tabs are still added, so child indexes keep matching list positions, but
                // GONE children take no space.
                if (tabItem.hidden) {
                    tabView.setVisibility(View.GONE);
                }
                addView(tabView, layoutParams);

            }
        } else {
            // A null or empty list is rejected.
            throw new IllegalArgumentException("tabs can not be empty");
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the TabItem set in setTabs; the listener is the one last passed to
        // setTabs.
        listener.onTabClick((TabItem) v.getTag());
    }

    public void setCurrentTab(int currentTab) {
        // Out-of-range indexes are ignored, and so is any call before setTabs, while tabCount is
        // 0.
        if (currentTab >= tabCount || currentTab < 0) {
            return;
        }

        TabView nextTabView = (TabView) getChildAt(currentTab);

        // Selecting the tab that is already selected changes nothing.
        if (selectedTab != nextTabView) {
            nextTabView.setSelected(true);
            // Only the first tab gets setSelectedText(true) here.
            if(currentTab == 0){
                nextTabView.setSelectedText(true);
            }
            if (selectedTab != null) {
                selectedTab.setSelected(false);
                selectedTab.setRefreshing(false);
                selectedTab.setSelectedText(false);
            }
            selectedTab = nextTabView;

        }
    }
}
