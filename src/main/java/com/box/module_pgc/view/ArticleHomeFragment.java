/*
 * Hosts the home screen: a title bar with a push-history bell and badge, a grid of website
 * shortcuts, and a tab strip over a ViewPager with one child fragment per cached channel. Channel
 * setup, the shortcut observer and the shortcut fetch start once, from whichever of onViewCreated
 * or lazyLoad finds both the view bound and the fragment visible. The loaded flag stops the other
 * path from repeating it. initChannelData reads the channels, initFragment builds one routed child
 * per channel and wires the pager and tabs, and onRxEvent reacts to bus events for refresh, push
 * counts and local-city renames. mChannelItems and fragmentList stay index-aligned, so a tab
 * position picks both a channel and its fragment.
 */
package com.box.module_pgc.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.box.lib_apidata.cache.ChannelCache;
import com.box.lib_apidata.cache.PushHistoryCache;
import com.box.lib_apidata.entities.WebsiteNavi;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.base.SusPagerAdapter;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.tablayout.SlidingTabLayout;
import com.box.lib_common.tablayout.listener.OnTabSelectListener;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_ijkplayer.player.PlayerManager;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.rozAd.WebsiteNaviAdapter;
import com.box.module_pgc.R;
import com.box.module_pgc.R2;
import com.box.module_wangkasual2.viewmodel.HomeViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
@Route(path = "/pgc/pgcfragment")
public class ArticleHomeFragment extends BaseFragment {


    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.iv_bell)
    ImageView iv_bell;
    @BindView(R2.id.iv_invite_friend)
    ImageView ivInviteFriend;
    @BindView(R2.id.rl_notify_bell)
    RelativeLayout rlNotifyBell;
    @BindView(R2.id.tv_badge)
    TextView tvBadge;
    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.iv_title_bar)
    ImageView ivTitleBar;
    @BindView(R2.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R2.id.fl_title)
    FrameLayout flTitle;
    @BindView(R2.id.rv_website)
    RecyclerView rvWebsite;

    private Unbinder unbinder;

    private Context mContext;

    private HomeViewModel homeViewModel;
    private List<ChannelItem> mChannelItems;
    private List<Fragment> fragmentList;
    private SusPagerAdapter susPagerAdapter;
    private boolean isViewCreated = false;
    private boolean loaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pgc_fragment_offline, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        mContext = getActivity();

        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        isViewCreated = true;

        // Setup runs here only when the fragment is already visible; otherwise lazyLoad does it
        // later. initChannelData sets loaded at once, so whichever path runs second skips the
        // setup.
        if (!loaded && isVisible) {
            initChannelData();
            initWebsiteNavigation();
            homeViewModel.pullWebSite();
        }

        // These run on every view creation, whether or not the channel setup ran.
        initView();
        initBellView();
    }

    @Override
    protected void lazyLoad() {

        // isViewCreated is required because initFragment touches viewPager and tabLayout, which
        // exist only after ButterKnife binding in onViewCreated.
        if (!loaded && isViewCreated) {
            initChannelData();
            initWebsiteNavigation();

            homeViewModel.pullWebSite();
        }

    }

    public void initView() {
        ivTitleBar.setVisibility(View.GONE);
        tvTitleBar.setVisibility(View.VISIBLE);
        tvTitleBar.setText(Constants.APP_NAME);
        // The bell container starts hidden, although the bell listener is still attached below.
        rlNotifyBell.setVisibility(View.GONE);
        iv_bell.setOnClickListener(new SafeClickListener(view -> onBellClick(view)));

        ivInviteFriend.setOnClickListener(new SafeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the nested InviteFriendActivity, which only shows its layout.
                startActivity(new Intent(mContext, ArticleHomeFragment.InviteFriendActivity.class));
            }
        }));
    }

    private void onBellClick(View view) {
        Routers.openPushHistory();
        // The badge is hidden at once instead of waiting for the next initBellView count.
        tvBadge.setVisibility(View.GONE);
        LogReporter.Builder builder = new LogReporter.Builder();
        builder.build(mContext).sendTypedLog("p_h_enter","", "1");
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    private void initChannelData() {
        // Set before anything else so that a later lazyLoad or onViewCreated call never builds a
        // second set of tabs.
        loaded = true;

        fragmentList = new ArrayList<>();

        mChannelItems = new ArrayList<>();
        mChannelItems.clear();
        fragmentList.clear();

        // Replaces the list with the cached channels for the current skin language; the fresh
        // lists above only reset state before this.
        mChannelItems = ChannelCache.getInstance(mContext).getChannelDataByLang(1, LangUtils.getSkinLang(mContext));

        initFragment();
    }

    private void initFragment() {

        List<String> titles = new ArrayList<>();
        titles.clear();
        List<ChannelItem> shownItems = new ArrayList<>();
        // Items with a null channel id get neither a tab nor a fragment and are dropped from
        // mChannelItems, keeping titles, fragments and items on the same indices. Example: ids [a,
        // null, b] give two tabs, a at 0 and b at 1.
        for (ChannelItem item : mChannelItems) {
            String id = item.getChannelId();
            if (id != null) {
                ChannelItem newItem = createFragment(fragmentList, id, item.getShowType(), item.getServerRoute(), item);
                String title = newItem.getName();
                titles.add(title);
                shownItems.add(newItem);
            }
        }
        mChannelItems = shownItems;

        // The adapter hands out the fragments built in createFragment instead of creating new
        // ones.
        susPagerAdapter = new SusPagerAdapter(getChildFragmentManager(), titles) {
            @Override
            protected Fragment createItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager treat every page as changed on
                // notifyDataSetChanged, so pages are instantiated again from fragmentList.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(susPagerAdapter);
        // A limit equal to the page count keeps every channel fragment alive once created, so
        // switching tabs does not destroy their views.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        tabLayout.setViewPager(viewPager);
        tabLayout.setSnapOnTabClick(true);

        // Applies the selected-tab state to the current tab once the strip is bound to the pager.
        tabLayout.onPageSelected(tabLayout.getCurrentTab());

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stops any playing video when the user taps a different tab.
                PlayerManager.getInstance().release();
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the tab already shown posts "tab_refresh" with that channel's id so its
                // page can reload.
                EventBus.getInstance().post(new RxEvent("tab_refresh", mChannelItems.get(position).getChannelId()));
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change stops the shared player and asks YouTube players to release
                // through the bus before the ad call and the "channel_change" report with the new
                // channel id.
                PlayerManager.getInstance().release();
                EventBus.getInstance().post(new RxEvent("rx_youtube_release"));
                MkitAdManager.showAd(null, mActivity, 7, 0);

                AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
                builder.setEventName("channel_change");
                builder.putParam("cid", mChannelItems.get(position).getChannelId());
                builder.send();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onRxEvent(RxEvent event) {
        // A "bottom_refresh" with an empty param is handled only while this fragment is visible;
        // it is reposted with the cid of the visible child. Those reposts carry a non-empty param,
        // so this branch ignores them and does not loop.
        if (TextUtils.equals(event.getName(), "bottom_refresh") && getUserVisibleHint() && TextUtils.isEmpty(event.getParam())) {
            if (fragmentList != null) {
                for (int i = 0; i < fragmentList.size(); i++) {
                    if (fragmentList.get(i) != null) {
                        if (fragmentList.get(i).getUserVisibleHint()) {
                            EventBus.getInstance().post(new RxEvent("bottom_refresh", mChannelItems.get(i).getChannelId()));
                        }
                    }
                }
            }
        }

        if (TextUtils.equals(event.getName(), "update_push_number")) {
            // initBellView changes views, so it is posted to the UI thread in case the event
            // arrives on another thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initBellView();
                }
            });
        } else if (TextUtils.equals(event.getName(), "rx_city_change") || TextUtils.equals(event.getName(), "rx_city_select")) {
            // 本地频道的名称变化了。
            String cid = event.getParam();
            CityBean cityBean = (CityBean) event.getData();

            // Renames the local channel tab and saves the city, tagged with the content language,
            // under "sp_local_city", which createFragment reads the next time tabs are built.
            int position = getLocalChannelPosition(cid);
            if (position >= 0 && cityBean != null && !TextUtils.isEmpty(cityBean.getTitle())) {
                tabLayout.getTitleView(position).setText(cityBean.getTitle());
                cityBean.setLanguage(LangUtils.getContentLang(mContext));
                SharedPrefUtil.saveString(mContext, "sp_local_city", JSON.toJSONString(cityBean));
            }
        }
    }

    /**
     * 根据cid，找到对应的channelItem位置
     */
    private int getLocalChannelPosition(String cid) {
        // Returns -1 when no channel matches, including a null cid; ids in mChannelItems are
        // non-null because initFragment dropped the null ones.
        int position = -1;
        for (int i = 0; i < mChannelItems.size(); i++) {
            if (mChannelItems.get(i).getChannelId().equals(cid)) {
                position = i;
                break;
            }
        }

        return position;
    }

    private ChannelItem createFragment(List<Fragment> fragmentList, String tmpcid, int showType, Integer serverRoute, ChannelItem channelItem) {
        //初始化 频道 对应的 Fragment
        // The first page loads at once too: the pager shows it before its view exists, so its lazy
        // load would find no view.
        boolean isSport = TextUtils.equals(tmpcid, "7") || TextUtils.equals(tmpcid, "36") || fragmentList.isEmpty();

        // Channel type 3 is checked first, so such a channel always gets the article list even
        // when its showType is 2.
        if (channelItem.getChannelType() == 3) {
            // 是否是本地频道的话，需要替换最新的cid,cval
            Constants.LOCAL_CID = channelItem.getChannelId();
            String cityInfo = SharedPrefUtil.getString(mContext, "sp_local_city", null);
            Gson gson = new Gson();
            // With no saved city the string is null and Gson returns null, so cval is null and the
            // tab keeps the channel's own name.
            CityBean cityBean = gson.fromJson(cityInfo, CityBean.class);
            fragmentList.add((BaseFragment) ARouter.getInstance().build("/pgc/fragment/news/ArticleList")
                    .withString("cid", channelItem.getChannelId())
                    .withBoolean("forceLoad", isSport)
                    .withString("cval", (cityBean != null && !TextUtils.isEmpty(cityBean.getTitle())) ? String.valueOf(cityBean.getId()) : null)
                    .navigation(mContext));

            channelItem.setName((cityBean != null && !TextUtils.isEmpty(cityBean.getTitle())) ? cityBean.getTitle() : channelItem.getName());
        } else if (showType == 2 && serverRoute == 2) {
            fragmentList.add((BaseFragment) ARouter.getInstance().build("/video/fragment/list").withString("cid", tmpcid).withBoolean("forceLoad", isSport).navigation(mContext));
        } else if (showType == 2 && serverRoute == 1) {
            fragmentList.add((BaseFragment) ARouter.getInstance().build("/youtube/YoutubeListFragment").withString("cid", tmpcid).withBoolean("forceLoad", isSport).navigation(mContext));
        } else if (channelItem.getChannelType() == 8) {
            fragmentList.add((BaseFragment) ARouter.getInstance().build("/ad/views/taboolafeedfragment").withString("cid", tmpcid).withBoolean("forceLoad", isSport).navigation(mContext));
        } else {
            fragmentList.add((BaseFragment) ARouter.getInstance().build("/pgc/fragment/news/ArticleList").withString("cid", tmpcid).withBoolean("forceLoad", isSport).navigation(mContext));
        }

        // Returns the same item, possibly renamed to the saved city; the caller uses its name as
        // the tab title.
        return channelItem;
    }

    private void initBellView() {
        // Badge text is capped: 150 unread shows "99+", 5 shows "5", and 0 hides the badge.
        long unreadPushCount = new PushHistoryCache(mContext.getApplicationContext()).articleItemCount();
        if (unreadPushCount > 0) {
            tvBadge.setVisibility(View.VISIBLE);
            if (unreadPushCount > 99) {
                tvBadge.setText("99+");
            } else {
                tvBadge.setText(unreadPushCount + "");
            }
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化网址导航
     */
    private void initWebsiteNavigation() {
        // The observer is tied to this fragment's lifecycle and is added only during the one-time
        // setup.
        homeViewModel.getWebSiteData().observe(this, new LifecycleObserver<List<WebsiteNavi>>() {
            @Override
            protected void onDataChanged(@Nullable List<WebsiteNavi> list) {
                if (list != null && list.size() != 0) {
                    rvWebsite.setVisibility(View.VISIBLE);
                    rvWebsite.setPadding(0, ScreenUtils.dp2px(mContext, 8f), 0, ScreenUtils.dp2px(mContext, 16f));

                    // At most ten shortcuts are shown in five columns, so the grid has two rows at
                    // most; with 13 items only the first 10 appear.
                    List<WebsiteNavi> dataSource = list.size() > 10 ? list.subList(0, 10) : list;

                    rvWebsite.setLayoutManager(new GridLayoutManager(mContext, 5));
                    WebsiteNaviAdapter adapter = new WebsiteNaviAdapter(getActivity(), dataSource);
                    rvWebsite.setAdapter(adapter);
                } else {
                    // An empty or null list hides the grid; errors are ignored and leave the grid
                    // as it was.
                    rvWebsite.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });
    }

    /**
     * Plain screen that shows the invite layout and opts out of the event bus.
     */
    public static class InviteFriendActivity extends BaseActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.pgc_activity_invite_friend);
        }

        @Override
        protected boolean isSupportRxBus() {
            return false;
        }

        @Override
        protected void onRxEvent(RxEvent event) {

        }
    }

}
