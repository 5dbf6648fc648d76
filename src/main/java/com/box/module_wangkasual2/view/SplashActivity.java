/*
 * Runs the launch screen. onCreate starts reporting on an IO executor, fills pushData through
 * ARouter injection, saves it, requests the global config, shows the splash ad, and then posts
 * runnableDelay for 1500 ms. The config response is written to shared preferences and to the tab
 * maps in TabConfig and PageConfigUtil, and redictactivity reads the VPN-check flag back.
 * redictactivity picks the next screen from that flag, the first-install flag and proxy detection,
 * then finishes this activity. Clicking the ad cancels the pending redirect, and onDestroy drops
 * every message still queued on mHandler.
 */
package com.box.module_wangkasual2.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.consts.RouterConsts;
import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.threadpool.ExecutorManager;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.PageConfigUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.helper.JsPreloader;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.entity.PushData2;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.ProxyUtils;
import com.box.lib_common.utils.TabConfig;
import com.box.lib_common.widget.AwardLoginGuidPopUtils;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.rozAd.WebsiteNavAdLoader;
import com.box.lib_mkit_advertise.splashAd.SplashAdManager;
import com.box.lib_mkit_advertise.splashAd.SplashMobView;
import com.box.module_wangkasual2.R;
import com.box.module_wangkasual2.viewmodel.SplashViewModel;

import java.util.UUID;

import me.jessyan.autosize.AutoSizeConfig;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/tappybox/activity/entrance")
public class SplashActivity extends BaseActivity {
    private Handler mHandler;
    /**
     * Milliseconds before runnableDelay runs. The sp_is_check_vpn value read at that moment is
     * whatever getGlobalConfig has stored by then, a value from an earlier launch, or the default
     * "0".
     */
    private long delayTime =1500;
    private long toEntrancedelayTime = 100;
    @Autowired(name = "pushData")
    public PushData2 pushData;
    private static boolean ISFIRST = true;
    /**
     * Set by the ad listener when a splash ad view is supplied. It stays null when none is, which
     * lets runnableDelay redirect.
     */
    SplashMobView mSplashMobView;
    private Runnable runnableDelay = new Runnable() {
        @Override
        public void run() {
            // Redirects only when no ad view was supplied or the view reports state 0. With any
            // other state this runnable does nothing, and nothing in this class posts it again.
            if( mSplashMobView ==null || mSplashMobView.getState() == 0){
                    redictactivity();
            }
        }
    };
    private void redirectAfterDelay(){
        redictactivity();
    }

    private Runnable runnableAdDelay = ()->redirectAfterDelay();

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
    @Override
    protected void onRxEvent(RxEvent event) {

    }

    /**
     * Runs on an IO executor thread (see onCreate), so it uses the application context and touches
     * no views.
     */
    private void initBackgroundTasks() {
        AnalyticsReporter.EventBuilder event = AnalyticsReporter.newEvent();
        event.setEventName("fh");
        event.putParam("fh", "fh");
        event.send();

        LogReporter.Builder builder = new LogReporter.Builder();
        LogReporter logReporter = builder.build(getApplicationContext());
        logReporter.sendUserOpenLog("fh","1");
        AwardLoginGuidPopUtils.fetchLoginHint(getApplicationContext());
        //JS文件预缓存
        initJs();
    }

    /**
     * On API 19 and up, forcing not-fullscreen overrides the FLAG_FULLSCREEN set in onCreate.
     * finish is posted 1000 ms later on a new Handler bound to the calling thread's looper, which
     * onDestroy does not clear.
     */
    private void delayToFinish(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        new Handler().postDelayed(() -> finish(), 1000);
    }

    /**
     * Requests the config for the current content language on the IO scheduler and handles the
     * result on the main thread. Each field is saved to shared preferences for later reads.
     */
    private void getGlobalConfig(){
        DebugUtils.Logd("roz_other", "getGlobalConfig");
        ApiClient.getConfigService(mContext).getGlobalConfig(LangUtils.getContentLangCode(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<GlobalConfig>() {
            @Override
            protected void onResponse(GlobalConfig data) {
                if (data != null) {
                    try {
                        // An empty or missing checkvpn is stored as "0". In redictactivity, only
                        // "1" turns on the VPN check.
                        if (!TextUtils.isEmpty(data.checkvpn)) {
                            SharedPrefUtil.saveString(getApplicationContext(), "sp_is_check_vpn", data.checkvpn);

                        } else {
                            SharedPrefUtil.saveString(getApplicationContext(), "sp_is_check_vpn", "0");
                        }

                        if (data.mainTabsToHide != null) {
                            SharedPrefUtil.saveString(getApplicationContext(), "sp_main_tabs_to_hide", data.mainTabsToHide);
                            // Posts rx_show_main through EventBus on the main looper after the
                            // hidden-tab list is saved.
                            new Handler(Looper.getMainLooper()).post(() ->EventBus.getInstance().post(new RxEvent("rx_show_main", 0)));

                        }
                        String mainTabsOrder = data.mainTabsOrder;
                        // A null, empty or "-1" order clears the stored string. Entries already in
                        // tabIndexMap and pageReflector are left as they are.
                        if (mainTabsOrder == null || "".equals(mainTabsOrder) || "-1".equals(data.mainTabsOrder)) {
                            SharedPrefUtil.saveString(getApplicationContext(), "sp_main_tabs_order", "");
                        } else {
                            SharedPrefUtil.saveString(getApplicationContext(), "sp_main_tabs_order", data.mainTabsOrder);
                            // Format "type,position;type,position". For example "home,0;video,2"
                            // gives tabIndexMap {home=0, video=2}. A single entry is parsed
                            // into the map the same way.
                            String[] tabIndexStrList = data.mainTabsOrder.split(";");
                            if (tabIndexStrList != null && tabIndexStrList.length > 0) {
                                for (int i = 0; i < tabIndexStrList.length; i++) {
                                    // An entry with no comma, such as "home", makes index 1 out of
                                    // range, and a non-numeric position makes valueOf throw.
                                    // Either exception jumps to the catch below, so every setting
                                    // after the tab order stays unsaved for this response.
                                    String[] tabTypeAndPosition = tabIndexStrList[i].split(",");
                                    if (!TextUtils.isEmpty(tabTypeAndPosition[1])) {
                                        // Both maps receive the same position for the same tab
                                        // type.
                                        TabConfig.tabIndexMap.put(tabTypeAndPosition[0],Integer.valueOf(tabTypeAndPosition[1]));
                                        PageConfigUtil.pageReflector.put(tabTypeAndPosition[0], Integer.valueOf(tabTypeAndPosition[1]));
                                    }
                                }
                            }
                        }
                        if (data.langswitch != null) {
                            String langOpen = SharedPrefUtil.getString(mContext, "sp_lang_switch", "");
                            // Writes only when the value differs from the stored one.
                            if (!langOpen.equals(data.langswitch)) {
                                SharedPrefUtil.saveString(mContext, "sp_lang_switch", data.langswitch);
                            }
                        }
                        if (data != null) {
                            // For example, defaultPage "video" with tabIndexMap {home=0, video=2}
                            // stores first_tab_position 2. A type missing from the map falls back
                            // to TabConfig.selectedTab, and "-1" stores nothing.
                            if (data.defaultPage != null && !"-1".equals(data.defaultPage)) {
                                Integer pos = TabConfig.tabIndexMap.get(data.defaultPage);
                                int firstTabPosition = pos == null ? TabConfig.selectedTab : pos;
                                SharedPrefUtil.saveInt(mContext,"first_tab_position",firstTabPosition);
                            }

                         }
                        if (data.searchUrl != null) {
                            SharedPrefUtil.saveString(getApplicationContext(), "sp_search_url", data.searchUrl);
                        } else {
                            SharedPrefUtil.saveString(getApplicationContext(), "sp_search_url", "");
                        }
                        if (data.googleLoginSwitch != null) {
                            // A switch of 1 gives true, and 0 or any other value gives false. A
                            // null switch leaves the stored flag unchanged, and the same holds for
                            // the two login switches below.
                            SharedPrefUtil.saveBoolean(getApplicationContext(), "sp_google_login_switch", data.googleLoginSwitch == 1);
                        }
                        if (data.optLoginSwitch != null) {
                            SharedPrefUtil.saveBoolean(getApplicationContext(), "sp_opt_login_switch", data.optLoginSwitch == 1);
                        }

                        if (data.fbLoginSwitch != null) {
                            SharedPrefUtil.saveBoolean(getApplicationContext(), "sp_fb_login_switch", data.fbLoginSwitch == 1);
                        }


                        if (data.showFaq != null) {
                            int faqShowState = SharedPrefUtil.getInt(mContext, "sp_show_faq", 0);
                            // Saves only on change. The read defaults are 0 here and 1 for the
                            // tenjin and me-dot switches below.
                            if (faqShowState != data.showFaq) {
                                SharedPrefUtil.saveInt(mContext, "sp_show_faq", data.showFaq);
                            }
                        }

                        if (data.tenjinSwitch != null) {
                            int tenjinOpen = SharedPrefUtil.getInt(getApplicationContext(), "sp_tenjin_switch", 1);
                            if (tenjinOpen != data.tenjinSwitch) {
                                SharedPrefUtil.saveInt(getApplicationContext(), "sp_tenjin_switch", data.tenjinSwitch);
                            }
                        }
                        if (data.mePageFlagSwitch != null) {
                            int meDotOpen = SharedPrefUtil.getInt(mContext, "sp_me_dot_switch", 1);
                            if (meDotOpen != data.mePageFlagSwitch) {
                                SharedPrefUtil.saveInt(mContext, "sp_me_dot_switch", data.mePageFlagSwitch);
                            }
                        }
                    } catch (Exception e) {
                        Log.d("getglobalconfig", e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onFailure(Exception e) {
                e.printStackTrace();
            }
        });

    }

    private void initAd() {
        // The listener's two callbacks share state with runnableDelay. A click cancels the timed
        // redirect, and a supplied view becomes what runnableDelay checks.
        MkitAdManager.showSplashAd(this, false, new SplashAdManager.SplashAdListener() {
            @Override
            public void onAdClick() {
                // After a click, runnableDelay no longer fires, so this timer never triggers the
                // redirect.
                if( mHandler != null  && runnableDelay!=null ){
                mHandler.removeCallbacks(runnableDelay);
                }
            }

            @Override
            public void showSplashAdView(SplashMobView splashMobView,int showTime) {
                mSplashMobView=splashMobView;
            }
        });
        WebsiteNavAdLoader.loadWebsiteNavAds(getApplicationContext());
    }

    private void initJs() {
        JsPreloader.preloadJsFiles(getApplicationContext());
    }
    /**
     * Must run after ARouter injection, or pushData is still null here and nothing is stored under
     * push_data.
     */
    private void initStart(){
        try {
            if (pushData != null) {
                SharedPrefUtil.saveString(this,"push_data", JSON.toJSONString(pushData));
            }
            getGlobalConfig();
        } catch (Exception e) {
            Log.d("pushData", e.getMessage());

        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the entrance theme applies when the window is
        // created.
        setTheme(R.style.EntranceTheme);
        super.onCreate(savedInstanceState);

        //隐藏系统状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Excludes this activity from AutoSize's screen adaptation.
        AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(SplashActivity.class);
        mHandler = new Handler();

        delayFbInitialization();

       // Creates the activity-scoped SplashViewModel. The returned instance is not kept here.
       ViewModelProviders.of(this).get(SplashViewModel.class);

         ExecutorManager.postForIoTasks(() -> initBackgroundTasks());
        // A fresh UUID for each launch. redictactivity passes it to openMainActivityOnce.
        RouterConsts.SplashToMainRouterUUID = UUID.randomUUID().toString();

        // Fills pushData through the Autowired injector before initStart saves it.
        ARouter.getInstance().inject(this);

        initStart();
        initAd();
        mHandler.postDelayed(runnableDelay, delayTime);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            if(mHandler!=null){
                // A null token removes all callbacks and messages on mHandler, including a pending
                // runnableDelay, so no redirect happens after destroy.
                mHandler.removeCallbacksAndMessages(null);
        }
        }catch (Exception e){
            Log.d("splashondestroy",e.getMessage());
        }

    }

    public void delayFbInitialization(){
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * With sp_is_check_vpn "1" and a proxy or VPN detected, this opens the VPN check and finishes
     * at once. Otherwise a first install opens the setting entrance, and later launches open the
     * main activity. For example, flag "0" with first_install false goes to the main screen and
     * finishes after one second.
     */
    public void redictactivity() {
        String isCheckVpn = SharedPrefUtil.getString(getApplicationContext(), "sp_is_check_vpn", "0");
        boolean firstInstall = SharedPrefUtil.getBoolean(SplashActivity.this,"first_install",true);
        boolean isproxyvpnBind = ProxyUtils.isProxyOrVpn(SplashActivity.this);
        if ("1".equals(isCheckVpn)) {
            if (!isproxyvpnBind) {
                if(firstInstall){
                    Routers.openSettingEntrance();
                    delayToFinish();
                }else {
                    Routers.openMainActivityOnce(this, false,RouterConsts.SplashToMainRouterUUID);
                    delayToFinish();
                }
            } else {
                // This branch finishes immediately instead of through delayToFinish, so the
                // status-bar flag is not changed here.
                Routers.openVpnCheck("");
                finish();
            }
        } else {
            if (firstInstall) {
                Routers.openSettingEntrance();
                delayToFinish();
            } else {
                Routers.openMainActivityOnce(this, false,RouterConsts.SplashToMainRouterUUID);
                delayToFinish();
            }
        }

    }

}
