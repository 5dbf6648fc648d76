/*
 * Hosts two pages in a ViewPager with sliding tabs. Each page is built through the ARouter
 * fragment route with an isToday flag that is true only for position 0. The tab title list and
 * TAB_TODAY share the same order, so index 0 is both the first title and the today page. An
 * RxEvent can jump the pager back to that page, and both the back icon and the system back key
 * leave through backToMain.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_award.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.SusPagerAdapter;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.tablayout.SlidingTabLayout;

import java.util.Arrays;

/**
 * The share-articles task: today's articles to share for coins and the ones already shared, one
 * AwardArticlesFragment each. An empty shared list sends the user back to today's tab
 * ("rx_award_chang_today").
 */
@Route(path = "/award/awardsharetaskactivity")
public class AwardShareTaskActivity extends BaseActivity {

    private static final int TAB_TODAY = 0;

    private ViewPager mViewPager;

    /**
     * Returns true because onRxEvent below relies on receiving the tab-switch event.
     */
    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_share_task);
        findViewById(R.id.iv_back).setOnClickListener(v -> backToMain());
        mViewPager = findViewById(R.id.vp_articles);
        SlidingTabLayout tabLayout = findViewById(R.id.tab_articles);
        // The title order fixes the page order: today first at index 0, shared second at index 1,
        // in line with TAB_TODAY and createItem.
        mViewPager.setAdapter(new SusPagerAdapter(getSupportFragmentManager(),
                Arrays.asList(getString(R.string.award_share_today), getString(R.string.award_share_shared))) {
            @Override
            protected Fragment createItem(int position) {
                // Position 0 gets isToday=true and position 1 gets false. The route's navigation
                // result is cast to Fragment, which throws ClassCastException if the route yields
                // anything else.
                return (Fragment) ARouter.getInstance().build("/award/awardarticlesfragment")
                        .withBoolean("isToday", position == TAB_TODAY)
                        .navigation(AwardShareTaskActivity.this);
            }
        });
        tabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void onRxEvent(RxEvent event) {
        // TextUtils.equals copes with a null event name without throwing; any other event name is
        // ignored.
        if (TextUtils.equals(event.getName(), "rx_award_chang_today")) {
            mViewPager.setCurrentItem(TAB_TODAY);
        }
    }

    /**
     * super is not called, so the default finish never happens here; backToMain decides where the
     * user lands.
     */
    @Override
    public void onBackPressed() {
        backToMain();
    }
}
