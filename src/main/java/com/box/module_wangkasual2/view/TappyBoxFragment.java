/*
 * Runs a home screen with a collapsing app bar, a tab strip over a ViewPager of channel fragments,
 * a grid of website shortcuts, a banner carousel and a popup shown only to logged-in users.
 * Loading starts once the view exists and the fragment is visible, from whichever of onViewCreated
 * or lazyLoad sees both conditions; the loaded flag keeps it to one run unless a language change
 * seen in onResume calls initChannelData again. Data arrives through HomeViewModel LiveData
 * observers, and bus events in onRxEvent refresh the website grid, forward bottom refreshes,
 * rename city tabs and rebuild the channels. mFragmentList, selectedChannel and mTabTitleList are
 * kept index-aligned, so one tab position maps to one fragment, one channel id and one title.
 */
package com.box.module_wangkasual2.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.WebsiteNavi;
import com.box.lib_apidata.entities.award.DiwaliPopup;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.helper.AwardHelper;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.base.SusPagerAdapter;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.tablayout.SlidingTabLayout;
import com.box.lib_common.tablayout.listener.OnTabSelectListener;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_common.utils.TimeUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_ijkplayer.player.PlayerManager;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.rozAd.WebsiteNaviAdapter;
import com.box.module_wangkasual2.R;
import com.box.module_wangkasual2.viewmodel.HomeViewModel;
import com.box.operate.banner.BannerImageLoader;
import com.box.operate.widget.OperateView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/tappybox/fragment/main")
public class TappyBoxFragment extends BaseFragment {

    /**
     * Every view field below is filled by ButterKnife in onViewCreated and set back to null on
     * unbind, so none of them can be used before onViewCreated.
     */
    @BindView(R.id.layout_appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.rv_website)
    RecyclerView rvWebsite;

    @BindView(R.id.operate_view)
    OperateView operateView;

    @BindView(R.id.iv_add_channel)
    ImageView ivAddChannel;

    private Unbinder unbinder;
    /**
     * When true, onPause asks the pager adapter to refresh its pages and then clears the flag.
     */
    private boolean isChannelChanged;
    private Context mContext;
    private List<ChannelItem> unselectedChannel = new ArrayList<>();
    private SusPagerAdapter mSusPagerAdapter;
    /**
     * Stays null until initChannelData first runs, which is why onRxEvent checks it before
     * looping.
     */
    private List<BaseFragment> mFragmentList;
    private List<String> mTabTitleList = new ArrayList<>();
    private List<ChannelItem> selectedChannel;

    private HomeViewModel homeViewModel;
    /**
     * Set by initChannelData so that the two load entry points, onViewCreated and lazyLoad, start
     * loading only once.
     */
    private boolean loaded = false;
    private boolean isViewCreated;
    /**
     * Kept so that each rebuild of the adapter can remove the previous listener first; without
     * this, listeners would pile up and one page change would send the analytics event more than
     * once.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    private void updateOperateView(BaseEntity listBaseEntity) {
        // The banner shows only when the data is a non-empty list; a null entity, null data or an
        // empty list hides it.
        if (listBaseEntity != null && listBaseEntity.getData() != null && ((List) listBaseEntity.getData()).size() > 0) {
            operateView.setVisibility(View.VISIBLE);
            operateView.setData((List) listBaseEntity.getData());

        } else if (operateView != null) {
            operateView.setVisibility(View.GONE);
        }
    }

    private void updateTabBarAlpha(AppBarLayout appBarLayout, int verticalOffset) {
        // progress is 1 when the app bar is fully expanded and 0 when it is fully collapsed; for
        // example, a range of 200 and an offset of -50 give (200 - 50) / 200 = 0.75.
        float progress = (appBarLayout.getTotalScrollRange() - Math.abs((float)verticalOffset * 1.0f)) /
            appBarLayout.getTotalScrollRange();
        int alpha = Color.alpha(getResources().getColor(R.color.white));
        // With white's alpha of 255 and progress 0.75, the background becomes grey 242 at alpha
        // 191, so the tab bar fades in step with the collapse.
        int argb = Color.argb((int) (alpha * progress), 242, 242, 242);
        tabLayout.setBackgroundColor(argb);
        ivAddChannel.setBackgroundColor(argb);
    }

    private void createFragment(ChannelItem channelItem) {
        // forceLoad is true only for the first fragment added to an empty list.
        boolean forceLoad = mFragmentList.size() == 0;
        BaseFragment channelFragment = (BaseFragment) ARouter.getInstance().build("/pgc/fragment/news/NewArticleList").withString("cid", "67").withBoolean("forceLoad", forceLoad).navigation(mContext);
        // The fragment, the channel id "67" and the "News" title are appended together so that the
        // three lists keep the same index.
        mFragmentList.add(channelFragment);
        ChannelItem newsChannel = new ChannelItem();
        newsChannel.setChannelId("67");
        selectedChannel.add(newsChannel);
        mTabTitleList.add("News");
    }

    private int getLocalChannelPosition(String itemCid) {
        // Linear search by channel id; for ids ["67"], "67" gives 0 and any other id gives -1.
        for (int i = 0; i < selectedChannel.size(); i++) {
            if (selectedChannel.get(i).getChannelId().equals(itemCid)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; binding and loading wait for onViewCreated.
        return inflater.inflate(R.layout.rozdhan_fragment_main, container,false);
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        // The banner is released and the views are unbound before super.onDestroy, and the view
        // model is cleared afterwards.
        if (operateView != null) {
            operateView.release();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
        if (homeViewModel != null) {
            homeViewModel.clear();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every later step touches the bound views.
        unbinder = ButterKnife.bind(this,view);
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        mContext = getActivity();
        isViewCreated = true;
        // Recolors the tab bar and add-channel button on each scroll offset of the app bar.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> updateTabBarAlpha(appBarLayout1, verticalOffset));
        // Loads now only if the fragment is already visible; otherwise lazyLoad does it once the
        // fragment becomes visible.
        if (!loaded && isVisible) {
            initChannelData();
            initWebsiteNavigation();
            homeViewModel.pullChannelData(1, LangUtils.getSkinLang(mContext));
            homeViewModel.pullWebSite();
            initBanner();
            initPopUp();
        }
    }

    @Override
    protected void lazyLoad() {
        // Mirror of the check in onViewCreated: loads only if the view exists and nothing has been
        // loaded yet.
        if (!loaded && isViewCreated) {
            initChannelData();
            initWebsiteNavigation();
            homeViewModel.pullChannelData(1, LangUtils.getSkinLang(mContext));
            homeViewModel.pullWebSite();
            initBanner();
            initPopUp();
        }
    }

    private void initBanner() {
        homeViewModel.pullHomeBanner(100, 0);
        // The image loader receives 8dp converted to pixels for this screen.
        operateView.setImageLoader(new BannerImageLoader(ScreenUtils.dp2px(mContext, 8f)));
        // The observer is tied to this fragment's lifecycle, so banner updates stop when the
        // fragment is destroyed.
        homeViewModel.getBannerData().observe(this, listBaseEntity -> updateOperateView(listBaseEntity));
    }

    private void initChannelData() {
        // loaded is set first, so a second entry point that runs while this call is still running
        // cannot start another load.
        loaded = true;
        mFragmentList = new ArrayList<>();
        selectedChannel = new ArrayList<>();

        selectedChannel.clear();
        mTabTitleList.clear();
        initFragment();
        // Resets the tab bar colors to white_f2, because the offset listener may have left them
        // partly transparent.
        tabLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_f2));
        ivAddChannel.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_f2));
        EventBus.getInstance().post(new RxEvent("start_log_timer"));
    }

    private void initFragment() {
        //先创建第0项
        createFragment(null);

        // Reuses the tab position already selected, so a rebuild keeps the user on the same tab
        // index.
        initPagerAdapter(tabLayout.getCurrentTab());
    }

    private void initPagerAdapter(int position) {
        // A new adapter is built on each call and hands out fragments by position from
        // mFragmentList, so that list must already be filled.
        mSusPagerAdapter = new SusPagerAdapter(getChildFragmentManager(), mTabTitleList) {
            @Override
            protected Fragment createItem(int position) {
                BaseFragment fragment = mFragmentList.get(position);
                return mFragmentList.get(position);
            }
        };

        viewPager.setAdapter(mSusPagerAdapter);

        // Setting the limit to the number of fragments keeps every channel page alive instead of
        // recreating it on swipe.
        viewPager.setOffscreenPageLimit(mFragmentList.size());

        tabLayout.setViewPager(viewPager);
        tabLayout.setSnapOnTabClick(true);
        // The tab strip is told about the selection before setCurrentTab, so its indicator and the
        // pager agree on the selected position.
        tabLayout.onPageSelected(position);

        tabLayout.setCurrentTab(position);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs stops any playing video.
                PlayerManager.getInstance().release();
            }

            @Override
            public void onTabReselect(int position) {
                //如果当前在tab fragment，并且点击的是已选的频道，则刷新
                EventBus.getInstance().post(new RxEvent("tab_refresh", selectedChannel.get(position).getChannelId()));
            }
        });

        if (mPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        viewPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
                builder.setEventName("content_channel");
                builder.putParam("content_channel_change", selectedChannel.get(position).getChannelId());
                builder.send();
                PlayerManager.getInstance().release();

                MkitAdManager.showAd(null, mActivity, 7, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    private void initPopUp() {
        // The popup is considered only for logged-in users; DiwaliPopupTimes is the allowed number
        // of showings and DiwaliPopupCTimes the number already shown.
        if(UserAccountManager.getInstance().isLoggedIn(mContext)) {
            int diwaliInt = SharedPrefUtil.getInt(mContext, "DiwaliPopupTimes", -1);
            Log.d("pop", "diwaliInt " + diwaliInt);
            int diwaliCInt = SharedPrefUtil.getInt(mContext, "DiwaliPopupCTimes", -1);
            Log.d("pop", "diwaliCInt " + diwaliCInt);
            boolean newDay = TimeUtils.isNewDaySinceSaved(mContext, "DiwaliPopupNewDay");
            // The shown count starts again at 0 on first use or on a new day, so the limit applies
            // per day.
            if(diwaliCInt == -1 || newDay){
                diwaliCInt = 0;
                SharedPrefUtil.saveInt(mContext, "DiwaliPopupCTimes", diwaliCInt);
            }
            // Requests the popup only while the shown count is below a positive limit; for
            // example, a limit of 2 with 1 shown requests it, and with 2 shown it does not; the
            // default of -1 never does.
            if(diwaliInt > 0 && diwaliCInt < diwaliInt) {
                homeViewModel.getDiwaliPopup();
            }
        }
    }

    private void initWebsiteNavigation() {
        //网址导航
        homeViewModel.getWebSiteData().observe(this, new LifecycleObserver<List<WebsiteNavi>>() {
            @Override
            protected void onDataChanged(@Nullable List<WebsiteNavi> data) {
                Log.d("naviads2", (data == null) + "");
                // A null or empty list hides the grid instead of showing an empty area.
                if (data == null || data.size() == 0) {
                    rvWebsite.setVisibility(View.GONE);
                    return;
                }
                rvWebsite.setVisibility(View.VISIBLE);
                List<WebsiteNavi> websiteNavis;
                // At most 10 shortcuts are shown in 5 columns, so the grid has at most two rows;
                // for example, 13 items show the first 10.
                if (data.size() > 10) {
                    websiteNavis = data.subList(0, 10);
                } else {
                    websiteNavis = data;
                }
                rvWebsite.setLayoutManager(new GridLayoutManager(mContext, 5));
                WebsiteNaviAdapter websiteNaviAdapter = new WebsiteNaviAdapter(getActivity(), websiteNavis);
                rvWebsite.setAdapter(websiteNaviAdapter);
            }

            @Override
            protected void onError(Exception e) {

            }
        });

        homeViewModel.getmDiwaliPopup().observe(this, new LifecycleObserver<DiwaliPopup>() {

            @Override
            protected void onDataChanged(@Nullable DiwaliPopup data) {
                // Nothing is shown unless the popup has an image URL.
                if(data != null && !TextUtils.isEmpty(data.getImgUrl())) {
                    AwardTaskGuideAlert advertising = new AwardTaskGuideAlert(getActivity());
                    advertising.setLayoutId(R.layout.diwali_alert);
                    // Shows the alert at 282 by 480 and records a show log.
                    advertising.showWithSizeAndTimer(false, 282, 480);
                    advertising.loadImageWithoutPlaceholder(getContext(), data.getImgUrl());

                    LogReporter.Builder builder = new LogReporter.Builder();
                    builder.setAct("ac_home_pop_show");
                    builder.build(mContext).sendBeanLog();

                    advertising.setImageClickListener(v -> {
                        handleConfirm(data, advertising, v);
                    });

                    //取消
                    advertising.setCloseClickListener(v -> {
                        handleCancel(advertising, v);
                    });
                    // Each showing increases the daily count that initPopUp checks against the
                    // limit.
                    int currentDiwaliTimes = SharedPrefUtil.getInt(mContext, "DiwaliPopupCTimes", 0);
                    SharedPrefUtil.saveInt(mContext, "DiwaliPopupCTimes", currentDiwaliTimes + 1);
                }
            }

            private void handleConfirm(DiwaliPopup data, AwardTaskGuideAlert advertising, View v) {
                // A tap on the image opens the target URL, closes the alert and logs the
                // acceptance.
                AwardHelper.openUrl(TappyBoxFragment.this.getActivity(), data.getTargetUrl());
                advertising.dismiss();
                LogReporter.Builder builder = new LogReporter.Builder();
                builder.setAct("ac_home_pop_y");
                builder.build(mContext).sendBeanLog();
            }

            private void handleCancel(AwardTaskGuideAlert advertising, View v) {
                // Closing only dismisses the alert and logs the refusal.
                advertising.dismiss();
                LogReporter.Builder builder = new LogReporter.Builder();
                builder.setAct("ac_home_pop_n");
                builder.build(mContext).sendBeanLog();
            }

            @Override
            protected void onError(Exception e) {

            }
        });
    }

    @Override
    protected void onRxEvent(RxEvent rxEvent) {
        if (TextUtils.equals(rxEvent.getName(), "refresh_website_navi")) {
            homeViewModel.pullWebSite();
        } else if (TextUtils.equals(rxEvent.getName(), "bottom_refresh") && getUserVisibleHint() && TextUtils.isEmpty(rxEvent.getParam())) {
            if (mFragmentList == null) {
                return;
            }
            for (int i = 0; i < mFragmentList.size(); i++) {
                if (mFragmentList.get(i) == null) {
                    continue;
                }
                if (mFragmentList.get(i).getUserVisibleHint()) {
                    // Forwards the refresh to the visible child page, using the same index in
                    // selectedChannel for its channel id.
                    EventBus.getInstance().post(new RxEvent("bottom_refresh", selectedChannel.get(i).getChannelId()));
                }
            }
        } else if (TextUtils.equals(rxEvent.getName(), "rx_city_change") || TextUtils.equals(rxEvent.getName(), "rx_city_select")) {
            //改变城市名称
            String cid = rxEvent.getParam();
            CityBean cityBean = (CityBean) rxEvent.getData();
            int position = getLocalChannelPosition(cid);
            // A missing city or title changes nothing; a known channel id also renames its tab.
            if (cityBean == null || TextUtils.isEmpty(cityBean.getTitle())) {
                return;
            }
            if (position >= 0) {
                tabLayout.getTitleView(position).setText(cityBean.getTitle());
            }

            // The city is saved as JSON even when no tab matches its channel id.
            SharedPrefUtil.saveString(mContext, "sp_local_city", JSON.toJSONString(cityBean));
        } else if (TextUtils.equals(rxEvent.getName(), "update_channel")) {
            refreshChannelData((List<ChannelItem>) rxEvent.getData(), rxEvent.getParam());
        }
    }

    private void refreshChannelData(List<ChannelItem> channelList, String topicId) {
        // A null list leaves the current tabs untouched.
        if (channelList == null) {
            return;
        }

        // All index-aligned lists are cleared together, then the first channel and the adapter are
        // rebuilt at position 0 before the new list goes to the view model.
        mFragmentList.clear();
        selectedChannel.clear();
        unselectedChannel.clear();
        mTabTitleList.clear();

        createFragment(null);

        initPagerAdapter(0);

        homeViewModel.updateChannelData(channelList, 1, LangUtils.getSkinLang(mContext));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is cleared as it is read, so one language change reloads the channels
        // only once.
        if (Constants.SETTING_LANG_RESULT_CHANGE2) {
            Constants.SETTING_LANG_RESULT_CHANGE2 = false;
            initChannelData();
        }

        TextCheckHelper.checkTextEmptyQuiet(mContext, "home 页面", false);
        // The banner autoplay runs only while the banner is visible, and is stopped again in
        // onPause.
        if (operateView.getVisibility() == View.VISIBLE) {
            operateView.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        //针对频道中移除和新增的频道，进行数据刷新
        if (isChannelChanged) {
            // The flag is cleared only when an adapter was actually notified, so a change seen
            // before the pager is ready is kept for the next pause.
            if (viewPager != null && viewPager.getAdapter() != null) {
                viewPager.getAdapter().notifyDataSetChanged();
                isChannelChanged = false;
            }
        }

        TextCheckHelper.checkTextEmpty(mContext, "home 页面", false);
        if (operateView.getVisibility() == View.VISIBLE) {
            operateView.stopAutoPlay();
        }
    }
}
