package com.box.module_wangkasual2.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.entities.FloatingEntryBean;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_apidata.entities.SearchBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.RedDotHelper;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.entity.PushData2;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.popup.UniversalPopupManager;
import com.box.lib_common.report.LogConstant;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.update.UpdateHelper;
import com.box.lib_common.utils.ProxyUtils;
import com.box.lib_common.utils.SearchLauncher;
import com.box.lib_common.utils.TabConfig;
import com.box.lib_common.widget.BottomNavigator.TabItem;
import com.box.lib_common.widget.BottomNavigator.TabLayout;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_push.route.PushRouter;
import com.box.module_wangkasual2.R;
import com.box.module_wangkasual2.viewmodel.MainViewModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面: the bottom tabs in the server's order (TabConfig.tabIndexMap, pref sp_main_tabs_order)
 * less the ones it hides (pref sp_main_tabs_to_hide), each tab's fragment found by its route.
 */
@Route(path = "/tappybox/activity/main")
public class MainActivity extends BaseActivity {

    private static final String TAB_NEWS = "tab_news";
    private static final String TAB_EARN = "tab_earn";
    private static final String TAB_GAME = "tab_game";
    private static final String TAB_INVITE = "tab_invite";
    private static final String TAB_ME = "tab_me";

    /**
     * Every tab the app knows: key, fragment route, icon, title and the log act of a tap.
     */
    private static final Map<String, TabEntry> TAB_ENTRIES = new HashMap<>();

    static {
        TAB_ENTRIES.put(TAB_NEWS, new TabEntry("/tappybox/fragment/main", R.drawable.main_tab_home, R.string.main_tab_home, LogConstant.ACT_M_NEWS));
        TAB_ENTRIES.put(TAB_EARN, new TabEntry("/award/awardwebfragment", R.drawable.main_tab_earn, R.string.main_tab_earn, LogConstant.ACT_M_EARN));
        TAB_ENTRIES.put(TAB_GAME, new TabEntry("/game/gamewebfragment", R.drawable.main_tab_game, R.string.main_tab_game, LogConstant.ACT_M_GAME));
        TAB_ENTRIES.put(TAB_INVITE, new TabEntry("/award/InviteFragment", R.drawable.main_tab_invite, R.string.main_tab_invite, LogConstant.ACT_M_INVITE));
        TAB_ENTRIES.put(TAB_ME, new TabEntry("/award/AwardMeHappyFragment", R.drawable.main_tab_me, R.string.main_tab_me, LogConstant.ACT_M_ME));
    }

    @Autowired(name = "qrParameter")
    public String qrParameter;
    @Autowired(name = "ad_key")
    public String adKey;
    @Autowired(name = "splash_ad")
    public RozAdBean splashAd;

    private TabLayout mTabLayout;
    private ImageView mFloatingView;
    private View mSearchEntry;
    private MainViewModel mMainViewModel;
    private ArrayList<TabItem> mTabs = new ArrayList<>();
    private Map<String, Fragment> mFragments = new HashMap<>();
    private TabItem mCurrentTab;

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ARouter.getInstance().inject(this);
        mTabLayout = findViewById(R.id.main_tab_layout);
        mFloatingView = findViewById(R.id.iv_floating_entry);

        // The constructor sends the push setting, registers the sync account, checks for an update
        // and asks for the floating entry.
        mMainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        mMainViewModel.getFloatingEntry().observe(this, this::showFloatingEntry);
        mMainViewModel.getUpdateStatus().observe(this, result -> showUpdateDot());
        mMainViewModel.getUpdateStatus().observe(this, result -> new UpdateHelper(this).show(result, null));
        MkitAdManager.fetchAdConfig(this);
        // The home tab's search entry opens the search page with the hot keywords of the search data.
        mSearchEntry = findViewById(R.id.tv_main_search);
        mSearchEntry.setOnClickListener(v -> {
            SearchBean search = mMainViewModel.getSearchData().getValue();
            SearchLauncher.openSearch(this, search == null ? null : search.getHotKeyList());
        });
        mMainViewModel.searchData();
        // The config's answer starts the daemon service and the quick-read notice.
        mMainViewModel.queryGlobalSetting(config -> { });

        applySavedTabsOrder();
        initTabs();
        selectTab(findTab(firstTabKey()));
        openSplashAdLanding();
        routePush(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ARouter.getInstance().inject(this);
        openSplashAdLanding();
        routePush(intent);
    }

    /**
     * While the config asks for the check, a proxy or VPN found on return sends the user to the
     * check screen, which comes back here once it is gone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("1".equals(SharedPrefUtil.getString(getApplicationContext(), "sp_is_check_vpn", "0"))
                && ProxyUtils.isProxyOrVpn(this)) {
            Routers.openVpnCheck("main");
        }
    }

    /**
     * A share that a tab's page started through this screen (WhatsApp 256, Telegram 257) reports
     * back here: the tabs' fragments get the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The exposures that the lists recorded and no feed request has taken along yet go out when
     * the screen leaves.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mMainViewModel.sendExposedLog();
    }

    @Override
    protected void onRxEvent(RxEvent event) {
        switch (event.getName()) {
            case "rx_show_main":
                initTabs();
                if (mCurrentTab == null || mCurrentTab.hidden) {
                    selectTab(findTab(firstTabKey()));
                } else {
                    mTabLayout.setCurrentTab(mTabs.indexOf(mCurrentTab));
                }
                break;
            case "RX_TO_MAIN_HOME":
                selectTab(findTab(TAB_NEWS));
                break;
            case "RX_TO_EARN_MONEY":
                selectTab(findTab(TAB_EARN));
                break;
            case "RX_TO_GAME_CENTER":
                selectTab(findTab(TAB_GAME));
                break;
            case "RX_TO_ME_HOME":
                selectTab(findTab(TAB_ME));
                break;
            case "bottom_refresh_c":
                TabItem newsTab = findTab(TAB_NEWS);
                if (newsTab != null) {
                    mTabLayout.getTab(mTabs.indexOf(newsTab)).setRefreshing(false);
                }
                break;
            case "RX_CHANGE_LANGUAGE":
                recreate();
                break;
            default:
        }
    }

    /**
     * A start before the splash got the config uses the order saved by the last one. The format is
     * "type,position;type,position".
     */
    private void applySavedTabsOrder() {
        String tabsOrder = SharedPrefUtil.getString(this, "sp_main_tabs_order", "");
        if (TextUtils.isEmpty(tabsOrder)) {
            return;
        }
        for (String tab : tabsOrder.split(";")) {
            String[] typeAndPosition = tab.split(",");
            if (typeAndPosition.length == 2 && !TextUtils.isEmpty(typeAndPosition[1])) {
                TabConfig.tabIndexMap.put(typeAndPosition[0], Integer.valueOf(typeAndPosition[1].trim()));
            }
        }
    }

    /**
     * (Re)builds the bar: the known tabs that TabConfig orders, sorted by it; the hidden ones keep
     * their place but are not shown. A tab's fragment is looked up once, by its route.
     */
    private void initTabs() {
        List<String> hiddenKeys = Arrays.asList(SharedPrefUtil.getString(this, "sp_main_tabs_to_hide", "").split("[,;]"));
        ArrayList<TabItem> tabs = new ArrayList<>();
        for (Map.Entry<String, TabEntry> entry : TAB_ENTRIES.entrySet()) {
            String key = entry.getKey();
            if (!TabConfig.tabIndexMap.containsKey(key)) {
                continue;
            }
            TabEntry tabEntry = entry.getValue();
            if (!mFragments.containsKey(key)) {
                mFragments.put(key, (Fragment) ARouter.getInstance().build(tabEntry.route)
                        .withString("qrParameter", qrParameter)
                        .navigation(this));
            }
            TabItem tabItem = new TabItem(tabEntry.iconRes, tabEntry.titleRes, mFragments.get(key), key);
            tabItem.hidden = hiddenKeys.contains(key);
            tabs.add(tabItem);
        }
        Collections.sort(tabs);
        if (mCurrentTab != null) {
            for (TabItem tab : tabs) {
                if (tab.key.equals(mCurrentTab.key)) {
                    mCurrentTab = tab;
                }
            }
        }
        mTabs = tabs;
        mTabLayout.removeAllViews();
        mTabLayout.setTabs(mTabs, this::onTabClick);
        showUpdateDot();
    }

    /**
     * The Me tab's red dot tells of a new version; the update check (MainViewModel.checkUpdate)
     * stores it under the tab's position.
     */
    private void showUpdateDot() {
        TabItem me = findTab(TAB_ME);
        if (me != null) {
            mTabLayout.getTab(mTabs.indexOf(me)).setRedDotVisibility(SharedPrefUtil.getBoolean(this,
                    RedDotHelper.TYPE_UPDATE + RedDotHelper.POSITION_TAB_ME, false));
        }
    }

    /**
     * The tab the server names as first page (first_tab_position), else the first one shown.
     */
    private String firstTabKey() {
        int firstPosition = SharedPrefUtil.getInt(this, "first_tab_position", 0);
        String firstShown = null;
        for (TabItem tab : mTabs) {
            if (tab.hidden) {
                continue;
            }
            if (tab.order() == firstPosition) {
                return tab.key;
            }
            if (firstShown == null) {
                firstShown = tab.key;
            }
        }
        return firstShown;
    }

    @Nullable
    private TabItem findTab(String key) {
        for (TabItem tab : mTabs) {
            if (tab.key.equals(key)) {
                return tab;
            }
        }
        return null;
    }

    private void onTabClick(TabItem tab) {
        int index = mTabs.indexOf(tab);
        mTabLayout.getTab(index).startScaleAnimation();
        new LogReporter.Builder().setAct(TAB_ENTRIES.get(tab.key).logAct).build(mContext).sendBeanLog();
        if (tab == mCurrentTab) {
            // A tap on the shown tab refreshes its page; the news tab spins until its page says it
            // is done ("bottom_refresh_c").
            if (TAB_NEWS.equals(tab.key)) {
                mTabLayout.getTab(index).setRefreshing(true);
            }
            EventBus.getInstance().post(new RxEvent("bottom_refresh"));
            return;
        }
        selectTab(tab);
    }

    /**
     * Shows the tab's fragment and hides the current one. A tab whose fragment is not in the
     * build (its route is not found) shows nothing and keeps the current one.
     */
    private void selectTab(@Nullable TabItem tab) {
        if (tab == null || tab == mCurrentTab || tab.hidden) {
            return;
        }
        Fragment target = mFragments.get(tab.key);
        if (target == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab != null && mFragments.get(mCurrentTab.key) != null) {
            Fragment current = mFragments.get(mCurrentTab.key);
            current.setUserVisibleHint(false);
            transaction.hide(current);
        }
        // A fragment added now becomes visible on its resume, when it has its activity (BaseFragment.lazyLoad).
        if (target.isAdded()) {
            transaction.show(target);
            target.setUserVisibleHint(true);
        } else {
            transaction.add(R.id.fl_main_container, target, tab.key);
        }
        transaction.commitAllowingStateLoss();
        mCurrentTab = tab;
        mTabLayout.setCurrentTab(mTabs.indexOf(tab));
        mSearchEntry.setVisibility(TAB_NEWS.equals(tab.key) ? View.VISIBLE : View.GONE);
        // Once the tab is up (the first one after the screen has started), a guest's login guide or
        // the server's popups of that tab come up over it.
        mTabLayout.post(() -> UniversalPopupManager.showLoginGuideAndPopUps(this, tab.order()));
    }

    private void showFloatingEntry(List<FloatingEntryBean> entries) {
        if (entries == null || entries.isEmpty()) {
            mFloatingView.setVisibility(View.GONE);
            return;
        }
        FloatingEntryBean entry = entries.get(0);
        mFloatingView.setVisibility(View.VISIBLE);
        Glide.with(this).load(entry.getLogo()).into(mFloatingView);
        mFloatingView.setOnClickListener(v -> mMainViewModel.gotoFloatingPage(this, entry, mCurrentTab));
    }

    /**
     * A tap on the splash ad opens main with the ad (Routers.openMainWithAd); its landing page
     * opens on top.
     */
    private void openSplashAdLanding() {
        if (adKey != null && splashAd != null) {
            Routers.openAdWebView(adKey, splashAd);
            adKey = null;
            splashAd = null;
            getIntent().removeExtra("ad_key");
            getIntent().removeExtra("splash_ad");
        }
    }

    /**
     * From API 31 a tapped push notification (PushHandler, QuickReadNoticeUtils) opens this screen
     * with the push as JSON under "push_data" and its source under "push_From"; it is routed as
     * NotificationReceiver routes the same push below API 31. The extra is taken off the intent so
     * that a re-created screen does not route it again.
     */
    private void routePush(Intent intent) {
        String json = intent.getStringExtra("push_data");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        intent.removeExtra("push_data");
        PushData data = JSON.parseObject(json, PushData.class);
        PushData2 pushData = new PushData2();
        pushData.setPtype(data.getPtype());
        pushData.setAtype(data.getAtype());
        pushData.setPushFrom(intent.getIntExtra("push_From", 0));
        pushData.setTid(data.getTids());
        pushData.setUrl(CheckUtils.replace_gaid(data.getUrl(), this));
        pushData.setAdKey(data.getAdKey());
        pushData.setTitle(data.getTitle());
        pushData.setSourceId(data.getSourceId());
        PushRouter.handlePushClick(this, pushData);
    }

    private static class TabEntry {
        final String route;
        final int iconRes;
        final int titleRes;
        final String logAct;

        TabEntry(String route, int iconRes, int titleRes, String logAct) {
            this.route = route;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.logAct = logAct;
        }
    }
}
