/*
 * Loads the server's ad configuration into a local cache, picks one ad per placement, and hands it
 * to a loader chosen by its display style, while reporting load, show, click and download events.
 * fetchAdConfig flattens the server data into one MkitAdItemBean per channel and stores it. It
 * then schedules preloading and splash caching for when the main thread is idle. loadAndShowAd and
 * loadVideoAdWithAlternate read that cache off the main thread and call selectAd. statusListener
 * feeds results back into reporting, event-bus notices and fallback retries. Splash ads and
 * landing-URL opening use separate cached RozAdBean records, and initOpenMediation wires
 * rewarded-video callbacks to shared flags in RewardedVideoLoader.
 */
package com.box.lib_mkit_advertise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.RozAdBeanDao;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.MkitAdServerData;
import com.box.lib_apidata.entities.advertisement.MkitAdServerItemBean;
import com.box.lib_apidata.entities.advertisement.MkitAdServerItemWrapperBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_mkit_advertise.banner.BannerAdManager;
import com.box.lib_mkit_advertise.interactiveAd.MkitAdInteractiveHelper;
import com.box.lib_mkit_advertise.interstitial.InterstitialAdLoader;
import com.box.lib_mkit_advertise.listener.MkitAdCallBack;
import com.box.lib_mkit_advertise.listener.MkitAdListener;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;
import com.box.lib_mkit_advertise.listener.MkitTimeOutListener;
import com.box.lib_mkit_advertise.nativead.NativeAdLoader;
import com.box.lib_mkit_advertise.sdk.AdSdkManager;
import com.box.lib_mkit_advertise.sdk.ChannelAdHelper;
import com.box.lib_mkit_advertise.sdk.ClickAdHelper;
import com.box.lib_mkit_advertise.sdk.SourceAdHelper;
import com.box.lib_mkit_advertise.network.openmediation.RewardedVideoLoader;
import com.box.lib_mkit_advertise.splashAd.SplashAdManager;
import com.box.lib_mkit_advertise.splashAd.UrlQueryParser;
import com.box.lib_mkit_advertise.dispatch.AdSourceDispatcher;
import com.box.lib_mkit_advertise.videoad.VideoAds;
import com.google.gson.Gson;
import com.openmediation.sdk.ImpressionData;
import com.openmediation.sdk.ImpressionDataListener;
import com.openmediation.sdk.InitCallback;
import com.openmediation.sdk.InitConfiguration;
import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.utils.error.Error;
import com.openmediation.sdk.utils.model.Scene;
import com.openmediation.sdk.video.RewardedVideoAd;
import com.openmediation.sdk.video.RewardedVideoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All members are static, so the listeners, revenueParams and the Constants flags written here are
 * shared by every caller in the process.
 */
public class MkitAdManager {
    private static final String TAG = "k";

    public static int adCounter = 0;

    /**
     * 广告状态监听器（点击，下载，展示，关闭广告）
     */
    public static MkitAdStatusListener statusListener = new MkitAdStatusListener() {
        // Builds the shared report payload with result code "0" and sends it as a click report for
        // the ad's source.
        @Override
        public void clickView(MkitAdItemBean adItemsBean, String adId) {
            JSONArray logArray = AdDataHelper.getInstance().buildReportParams(String.valueOf(adItemsBean.getSource()), adId,
                    adItemsBean.getAdKey(), adItemsBean.getLocationId() + "", "0");
            AdDataHelper.reportClick(BaseApplication.getApplication(), logArray, adId, adItemsBean.getSource() + "", adItemsBean);
        }

        // Called when an ad fails to download or load; reports the failure and, for some styles,
        // retries the same placement with the next alternate.
        @Override
        public void downloadError(ViewGroup adContainer, Activity activity, MkitAdItemBean adItemsBean, String adId, int errCode) {
            // 按广告来源生成错误码前缀
            String source = "";
            // The prefix maps the source number to a block of error codes. For example, source 2
            // with errCode 5 gives "1000" + "0" + "5" = "100005". Any source not listed leaves the
            // prefix empty, so the code becomes "05".
            if (adItemsBean.getSource() == 2) {
                source = "1000";
            } else if (adItemsBean.getSource() == 1) {
                source = "2000";
            } else if (adItemsBean.getSource() == 3) {
                source = "3000";
            } else if (adItemsBean.getSource() == 4) {
                source = "4000";
            } else if (adItemsBean.getSource() == 7) {
                source = "5000";
            } else if (adItemsBean.getSource() == 19) {
                source = "6000";
            } else if (adItemsBean.getSource() == 21) {
                source = "7000";
            }

            // The code sent here is the source prefix, then "0", then the raw errCode, all joined
            // as one string.
            JSONArray logArray = AdDataHelper.getInstance().buildReportParams(String.valueOf(adItemsBean.getSource()), adId,
                    adItemsBean.getAdKey(), adItemsBean.getLocationId() + "", source + "0" + errCode);

            AdDataHelper.reportDownloadError(BaseApplication.getApplication(), logArray, adItemsBean.getChannelId(), adItemsBean.getTid());

            // 重试加载备选广告
            if (adItemsBean.getShowStyle() == 1 || adItemsBean.getShowStyle() == 2 || adItemsBean.getShowStyle() == 7 || adItemsBean.getShowStyle() == 3) {
                // Retries only styles 1, 2, 3 and 7, with playMode 0 and alternate + 1. selectAd
                // then keeps only beans with that alternate number. When none exist it returns
                // null, which ends the chain of fallbacks.
                loadAndShowAd(adContainer, activity, adItemsBean.getLocationId(),
                        adItemsBean.getChannelId(), adItemsBean.getTid(), 0, adItemsBean.getAlternate() + 1);
            }

        }

        // Reports a finished download with result code "0" for the ad's source.
        @Override
        public void completeDownload(MkitAdItemBean adItemsBean, String adId) {
            JSONArray logArray = AdDataHelper.getInstance().buildReportParams(String.valueOf(adItemsBean.getSource()), adId,
                    adItemsBean.getAdKey(), adItemsBean.getLocationId() + "", "0");

            AdDataHelper.reportDownloadComplete(BaseApplication.getApplication(), logArray, adItemsBean);
        }

        // Runs after an ad is shown: posts per-placement events, sends the show report, and for
        // sources 19 and 21 opens the popup tied to the placement.
        @Override
        public void completeShow(MkitAdItemBean adItemsBean, String adId) {

            if (adItemsBean.getShowStyle() == 3) {
                EventBus.getInstance().post(new RxEvent("ad_impression_interstitial"));
            }
            // Only placements 6, 49 and 55 send "ad_impression" with the location id attached;
            // other placements get no such event.
            if (adItemsBean.getLocationId() == 6 || adItemsBean.getLocationId() == 49 || adItemsBean.getLocationId() == 55) {
                EventBus.getInstance().post(new RxEvent("ad_impression", adItemsBean.getLocationId()));
            }
            JSONArray logArray = AdDataHelper.getInstance().buildReportParams(String.valueOf(adItemsBean.getSource()), adId,
                    adItemsBean.getAdKey(), adItemsBean.getLocationId() + "", "0");
            AdDataHelper.reportShow(BaseApplication.getApplication(), logArray, adId, adItemsBean.getSource() + "", adItemsBean);
            // Placements 66, 70, 96, 110 and 116 post "ad_loaded", and 120 posts
            // "Rx_add_video_watch_times"; the two branches never both fire.
            if (adItemsBean.getLocationId() == 66 || adItemsBean.getLocationId() == 70
                    || adItemsBean.getLocationId() == 96 || adItemsBean.getLocationId() == 110
                    || adItemsBean.getLocationId() == 116) {
                EventBus.getInstance().post(new RxEvent("ad_loaded"));
            } else if (adItemsBean.getLocationId() == 120) {
                EventBus.getInstance().post(new RxEvent("Rx_add_video_watch_times"));
            }
            // 展示后弹出该位置对应的弹窗
            if (adItemsBean.getSource() == 19 || adItemsBean.getSource() == 21) {
                // Shows the same popup that loadAndShowAd opens when no ad exists, so the screen
                // that follows runs whether or not an ad was shown.
                showLocationPopup(adItemsBean.getLocationId());
            }
        }

        @Override
        public void closeAd(MkitAdItemBean adItemsBean, String adId) {
            // 插页或视频广告关闭后发出界面通知
            if (adItemsBean.getShowStyle() == 3 || adItemsBean.getShowStyle() == 7) {
                EventBus.getInstance().post(new RxEvent("RX_AD_CLOSED", adItemsBean.getLocationId()));
            }
        }
    };

    /**
     * Passed only to showRewardVideo; when a rewarded video takes too long to load, it posts
     * "Rx_stop_loading" so the UI can hide its spinner.
     */
    private static MkitTimeOutListener timeOutListener = new MkitTimeOutListener() {
        @Override
        public void loadingTimeOut() {
            EventBus.getInstance().post(new RxEvent("Rx_stop_loading"));
        }
    };

    /**
     * A shared map that the impression listener in initOpenMediation clears and refills for each
     * impression before sending it with the revenue event.
     */
    static Map<String, Object> revenueParams = new HashMap<>();

    /**
     * Starts each preload bean through the normal style dispatch with no container, after marking
     * it as preloading so the loaders can tell it apart from a real show.
     */
    private static void preloadAds(Activity activity, Map<String, MkitAdItemBean> preloadMap) {
        // isDestroyed exists only from API 17. On older devices only isFinishing is checked, and
        // either check stops the preload for a dead Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        } else if (activity.isFinishing()) {
            return;
        }
        // A null or empty map does nothing.
        if (preloadMap != null && preloadMap.size() > 0) {
            for (MkitAdItemBean adItemBean : preloadMap.values()) {
                adItemBean.setPreloading(true);
                showAdByStyle(null, activity, adItemBean);
            }
        }
    }

    /**
     * 从服务器请求广告配置
     *
     * @param activity 总Activity
     */
    public static void fetchAdConfig(final Activity activity) {
        // Logged-in users get the ad SDK prepared on the main thread; the request for the
        // configuration below runs whether or not the user is logged in.
        boolean login = UserAccountManager.getInstance().isLoggedIn(activity.getApplicationContext());
        DebugUtils.Logd("islogin", login + "");
        if (login) {
            new Handler(Looper.getMainLooper()).post(() -> {
                //初始化登录用户广告
                DebugUtils.Logd("initAdSdk", "initAdSdk");
                AdSdkManager.prepareSdk(activity);
            });
        }
        // Fetches the configuration on the IO scheduler and handles it on the main thread, since
        // onNext touches the cache, preferences and Handlers.
        AdRepository repository = new AdRepository(activity.getApplicationContext());
        repository.queryAllAdByLocation().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<MkitAdServerData>() {
            @Override
            public void onNext(MkitAdServerData adServerData) {
                super.onNext(adServerData);
                // A missing payload clears only the stored splash bean. An empty location list,
                // checked next, also wipes the cached ad content.
                if (adServerData == null || adServerData.getData() == null || adServerData.getData().getLocAd() == null) {
                    SharedPrefUtil.saveString(activity.getApplicationContext(), "splashad", "");
                    return;
                }
                List<MkitAdItemBean> adItemsBeanList = new ArrayList<>();

                if (adServerData.getData().getLocAd().size() == 0) {
                    //按位置的广告都没有返回，证明不想显示广告，那么要清除本地的广告缓存
                    MkitAdCache.getInstance(activity).clearAdContentData();
                    SharedPrefUtil.saveString(activity.getApplicationContext(), "splashad", "");
                    return;
                }

                // Keyed by adKey, so two preload-eligible beans with the same key keep only the
                // last one seen.
                Map<String, MkitAdItemBean> preloadMap = new HashMap<>();
                // Flattens location wrapper, then ad item, then channel id. Items with no channel
                // ids produce no bean at all, so they can never be selected later.
                for (MkitAdServerItemWrapperBean adsBean : adServerData.getData().getLocAd()) {
                    if (null != adsBean.getAds() && adsBean.getAds().size() != 0) {
                        for (MkitAdServerItemBean itemBean : adsBean.getAds()) {
                            if (null != itemBean.getChannelIds() && itemBean.getChannelIds().size() != 0) {
                                for (String channelId : itemBean.getChannelIds()) {
                                    // One bean per channel id; all copies share the ad's fields
                                    // and differ only in channelId.
                                    MkitAdItemBean adItemBean = new MkitAdItemBean();
                                    adItemBean.setAdId(itemBean.getAdId());
                                    adItemBean.setAdKey(itemBean.getAdKey());
                                    adItemBean.setLocationId(itemBean.getLocationId());
                                    adItemBean.setShowStyle(itemBean.getShowStyle());
                                    adItemBean.setShowType(itemBean.getShowType());
                                    adItemBean.setSource(itemBean.getSource());
                                    adItemBean.setChannelId(channelId);

                                    adItemBean.setAdName(itemBean.getAdName());

                                    // Show rate, status and the useScore flag come from the
                                    // location wrapper, while score, alternate and timeout come
                                    // from each ad item. selectAd relies on this: it reads
                                    // showRate and useScore from the first bean only.
                                    adItemBean.setShowRate(adsBean.getShowRate());
                                    adItemBean.setStatus(adsBean.getStatus());
                                    adItemBean.setUseScore(adsBean.getUseScore());
                                    adItemBean.setScore(itemBean.getScore());
                                    adItemBean.setAlternate(itemBean.getAlternate());
                                    adItemBean.setTimeout(itemBean.getTimeout());

                                    adItemsBeanList.add(adItemBean);
                                    // Every source seen in the configuration is passed to
                                    // AdSdkManager.recordSource, once per bean.
                                    AdSdkManager.recordSource(adItemBean.getSource());
                                    // 首选广告需要预加载
                                    if (adItemBean.getAlternate() == 0) {
                                        // Only first-choice beans (alternate 0) at these fixed
                                        // placements are preloaded; fallback ads load only on
                                        // demand.
                                        if (adItemBean.getLocationId() == 6
                                                || adItemBean.getLocationId() == 34
                                                || adItemBean.getLocationId() == 709
                                                || adItemBean.getLocationId() == 73
                                                || adItemBean.getLocationId() == 72
                                                || adItemBean.getLocationId() == 74
                                                || adItemBean.getLocationId() == 78
                                                || adItemBean.getLocationId() == 76
                                                || adItemBean.getLocationId() == 75
                                                || adItemBean.getLocationId() == 16
                                                || adItemBean.getLocationId() == 77) {
                                            preloadMap.put(adItemBean.getAdKey(), adItemBean);
                                        }
                                    }
                                    //记录 source 10 各展示类型的广告名称
                                    if (adItemBean.getSource() == 10) {
                                        // For source 10, the last bean with style 7 or 8 sets the
                                        // ad name stored on AdSdkManager.
                                        if (adItemBean.getShowStyle() == 7) {
                                            AdSdkManager.showStyle7AdName = adItemBean.getAdName();
                                        }
                                        if (adItemBean.getShowStyle() == 8) {
                                            AdSdkManager.showStyle8AdName = adItemBean.getAdName();
                                        }
                                    }
                                    // Any ad at placement 26 sets the article inner-ad section to
                                    // 2. A placement-26 channel config further down overwrites it
                                    // with that config's start position.
                                    if (adItemBean.getLocationId() == 26) {
                                        Constants.ARTICLE_INNER_AD_SECTION = 2;
                                    }

                                }

                            }

                        }

                    }

                }
                // The whole flattened list is written at once with insert-or-replace semantics.
                MkitAdCache.getInstance(activity).insertOrReplaceAd(adItemsBeanList);

                // Only the first flattened bean is checked. If it is at placement 0 it is stored
                // as JSON under "splashad", which showSplashAd reads back; otherwise the stored
                // splash bean is cleared. A log event records the outcome in both cases.
                if (!adItemsBeanList.isEmpty() && adItemsBeanList.get(0) != null && adItemsBeanList.get(0).getLocationId() == 0) {
                    SharedPrefUtil.saveString(activity.getApplicationContext(), "splashad", new Gson().toJson(adItemsBeanList.get(0)));
                    LogReporter.Builder builder = new LogReporter.Builder();
                    builder.setAct("fetch_splash_loc");
                    builder.setFromid(new Gson().toJson(adItemsBeanList.get(0)));
                    builder.build(activity.getApplicationContext()).sendBeanLog();
                } else {
                    SharedPrefUtil.saveString(activity.getApplicationContext(), "splashad", "");
                    LogReporter.Builder builder = new LogReporter.Builder();
                    builder.setAct("fetch_splash_loc");
                    builder.setFromid("");
                    builder.build(activity.getApplicationContext()).sendBeanLog();
                }
                // Channel configs are cached as a copy of the server list. Placement 26's startPos
                // becomes the article inner-ad section, overriding the value of 2 set above.
                if (adServerData.getData().getLocChannel() != null && adServerData.getData().getLocChannel().size() > 0) {
                    List<MkitAdChannelConfig> adChannelConfigBeans = new ArrayList<>(adServerData.getData().getLocChannel());
                    MkitAdCache.getInstance(activity).insertOrReplaceChannelAdConfig(adChannelConfigBeans);
                    for (MkitAdChannelConfig adChannelConfigBean : adChannelConfigBeans) {
                        if (adChannelConfigBean.getLocId() == 26) {
                            Constants.ARTICLE_INNER_AD_SECTION = adChannelConfigBean.getStartPos();
                        }
                    }
                }


                // Waits 2000 ms, then waits again until the main queue is idle, so preloading and
                // splash caching do not compete with startup work.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // Returning false removes the idle handler after one run. The splash call
                    // passes hasFetched=true, so it refreshes the splash images instead of showing
                    // one.
                    Looper.myQueue().addIdleHandler(() -> {
                        preloadLocationAds(activity, preloadMap);
                        showSplashAd(activity, true, null);
                        return false;
                    });
                }, 2000);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void onResponse(MkitAdServerData adServerData) {

            }

            @Override
            protected void onFailure(Exception error) {

            }

        });

    }

    /**
     * 选择广告，如果有多个广告就按照比率处理。
     *
     * @param activity
     * @param items
     * @param alternate 0 为首选广告，大于 0 为备选广告
     * @return null代表没有适合的广告
     */
    private static MkitAdItemBean selectAd(Activity activity, List<MkitAdItemBean> items, int alternate) {
        // Picks one bean from the cached list for the given alternate number. It filters by
        // alternate and by whether Facebook is installed, gates on showRate, then picks by weight
        // or uniformly. Note that it removes non-matching entries from the caller's list.
        if (items == null || items.size() == 0)
            return null;
        // A copy taken before filtering, so the recursive fallback below can search for the next
        // alternate among all the original beans.
        List<MkitAdItemBean> bakList = new ArrayList<>(items);
        Iterator<MkitAdItemBean> it = items.iterator();
        while (it.hasNext()) {
            MkitAdItemBean bean = it.next();
            if (bean.getAlternate() != alternate)
                it.remove();
        }
        if (items.size() == 0)
            return null;
        // When the Facebook app is missing, source-1 beans are dropped. If nothing else is left,
        // the search moves to alternate + 1 with the unfiltered copy.
        if (!CheckUtils.isAppInstalled(activity, CheckUtils.packageFaceBook)) {

            List<MkitAdItemBean> filterItems = new ArrayList<>();
            for (MkitAdItemBean bean : items) {
                if (bean.getSource() != 1) {
                    filterItems.add(bean);
                }
            }
            if (filterItems.size() == 0) {
                return selectAd(activity, bakList, alternate + 1);
            } else {
                items.clear();
                items.addAll(filterItems);
            }
        }

        // showRate and useScore are read from the first remaining bean, since fetchAdConfig copies
        // them from the location wrapper onto every bean there.
        int showRate = items.get(0).getShowRate();
        int useScore = items.get(0).getUseScore();
        if (showRate == 0) return null;//0代表完全不显示
        //去除超过显示几率的部分
        if (showRate >= new Random().nextInt(100) + 1) {
            // The random draw falls in 1..100 and the ad is shown only when showRate is at least
            // the draw. For example, showRate 30 passes on draws 1 to 30, a 30% chance, and 100
            // always passes.
            if (useScore == 1) {//存在按权重取广告的标志，取广告不再是随机取了
                // Any bean with a score of zero or less makes the whole selection return null.
                int scoreCount = 0;
                for (MkitAdItemBean bean : items) {
                    if (bean.getScore() <= 0) {//有一个错误就所有都不显示
                        return null;
                    }
                    scoreCount += bean.getScore();
                }
                // Weighted pick. For scores 2, 3 and 5 the total is 10, and nextInt(10) returns 0
                // to 9. A draw of 4 gives 4-2=2, then 2-3=-1, so the second bean wins. The ranges
                // are [0,2), [2,5) and [5,10).
                int filterScore = new Random().nextInt(scoreCount);

                for (MkitAdItemBean bean : items) {
                    filterScore -= bean.getScore();
                    if (filterScore < 0) {//几率移动到落在区间上了
                        return bean;
                    }
                }
                return null;
            } else {
                // Without weights, each remaining bean is equally likely.
                return items.get(new Random().nextInt(items.size()));
            }
        }
        return null;
    }

    /**
     * Click path for style-8 reward links. Source 6 also goes through ChannelAdHelper.handleClick,
     * and every source gets a click report.
     */
    private static void clickRewardAd(Activity activity, MkitAdItemBean rewardAd) {
        if (rewardAd.getSource() == 6) {
            ChannelAdHelper.handleClick(activity, rewardAd, statusListener);
        }
        //上报点击
        if (statusListener != null) {
            statusListener.clickView(rewardAd, rewardAd.getAdId());
        }
    }

    /**
     * Click path for style-7 links. Sources 10, 6, 21 and 28 have their own handlers, and every
     * source, listed or not, then gets a click report.
     */
    private static void clickAdBySource(Activity activity, MkitAdItemBean showAdBean) {
        //按广告来源处理点击
        switch (showAdBean.getSource()) {
            case 10: {
                ClickAdHelper.handleClick(activity);
                break;
            }
            case 6: {
                ChannelAdHelper.showAd(activity, showAdBean, statusListener);
                break;
            }
            case 21: {
                com.box.lib_mkit_advertise.adSdk.videoAds.VideoAdManager.getInstance().playVideo(activity, statusListener, showAdBean);
                break;
            }
            case 28: {
                SourceAdHelper.handleClick(activity, showAdBean, statusListener);
                break;
            }
            // Other sources get no handler action; only the click report below runs.
            default: {
            }
        }
        if (statusListener != null) {
            statusListener.clickView(showAdBean, showAdBean.getAdId());
        }
    }

    /**
     * Package-visible entry used by fetchAdConfig's idle task; it has the same lifecycle checks as
     * preloadAds.
     */
    static void preloadLocationAds(Activity activity, Map<String, MkitAdItemBean> preloadMap) {
        preloadAds(activity, preloadMap);
    }

    public static void startAdSdk(Activity activity) {
        AdSdkManager.startSdk(activity);
    }

    public static void stopAdSdk(Activity activity) {
        AdSdkManager.stopSdk(activity);
    }

    /**
     * 根据链接参数处理激励广告点击
     *
     * @param activity 执行Activity
     * @param id       广告链接
     */
    public static void handleAdDeepLink(Activity activity, Uri id) {
        // Builds a temporary bean from the link's query parameters. The "rewards" parameter is
        // stored as the score.
        if (activity == null || id == null) return;
        MkitAdItemBean rewardAd = new MkitAdItemBean();
        try {
            // A missing or non-numeric source, location, showStyle or rewards parameter throws
            // from Integer.valueOf. The catch below handles it, so no click is handled.
            rewardAd.setSource(Integer.valueOf(id.getQueryParameter("source")));
            rewardAd.setLocationId(Integer.valueOf(id.getQueryParameter("location")));
            rewardAd.setShowStyle(Integer.valueOf(id.getQueryParameter("showStyle")));
            rewardAd.setScore(Integer.valueOf(id.getQueryParameter("rewards")));

            rewardAd.setAdKey(id.getQueryParameter("adKey"));
            rewardAd.setAdName(id.getQueryParameter("adName"));
            rewardAd.setAdId(id.getQueryParameter("adId"));

            //处理广告点击
            switch (rewardAd.getShowStyle()) {
                // Style 7 is posted to the main looper before its source handler runs. Style 8
                // runs on the current thread, and any other style does nothing.
                case 7:
                    new Handler(Looper.getMainLooper()).post(() -> {
                        clickAdBySource(activity, rewardAd);
                    });
                    break;
                case 8:
                    clickRewardAd(activity, rewardAd);
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "reward ad parameter error");
            //解析参数异常
        }
    }

    public static void initOpenMediation(Activity activity) {
        // Preload types are set to NONE, so no ads load at start-up; rewarded videos load only
        // when a placement requests one.
        InitConfiguration config = new InitConfiguration.Builder()
                .appKey("YOUR_OPENMEDIATION_APP_KEY")
                .logEnable(DebugUtils.is111And222())
                .preloadAdTypes(OmAds.AD_TYPE.NONE).build();

        // The current user's pid is set as the mediation user id before init, so it is in place
        // from the first request.
        OmAds.setUserId(UserAccountManager.getInstance().getCurrentUser().getPid());
        // For each impression with data, the shared revenueParams map is cleared and refilled,
        // then sent as a custom revenue event with the impression's currency and revenue.
        OmAds.addImpressionDataListener(new ImpressionDataListener() {
            @Override
            public void onImpression(Error error, ImpressionData impression) {
                DebugUtils.Logd("box_ads", "onRewardedVideoOM" + (error == null ? "null" : error.getErrorMessage()) + "impression:" + impression);
                if (impression != null) {
                    Log.d("box_ads", "omVideoAds on revenue");
                    try {
                        if (revenueParams != null) {
                            revenueParams.clear();
                            revenueParams.put("adNetworkType", impression.getAdNetworkName());
                            revenueParams.put("currency", impression.getCurrency());
                            revenueParams.put("publisherRevenue", impression.getRevenue());
                            revenueParams.put("placementId", impression.getPlacementId());
                            revenueParams.put("adUnitId", impression.getAdNetworkUnitId());
                            revenueParams.put("impressionId", impression.getImpressionId());
                            revenueParams.put("adUnitName", impression.getPlacementName());
                            revenueParams.put("adType", impression.getPlacementAdType());
                            revenueParams.put("is_revenue_event", true);
                        } else {
                            revenueParams = new HashMap<>();
                        }
                        com.singular.sdk.Singular.customRevenue("android_opemmedia_show", impression.getCurrency(), impression.getRevenue(), revenueParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // One global rewarded-video listener; the show decision relies on static flags in
        // RewardedVideoLoader rather than on any per-request state.
        RewardedVideoAd.setAdListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                // Locking on the loader class keeps the check-and-set of isFirstLoad and adShown
                // together, so two availability callbacks cannot both show the ad.
                synchronized (RewardedVideoLoader.class) {
                    DebugUtils.Logd("box_ads", "onRewardedVideoAvailabilityChanged," + "available:" + available + ",to show " + RewardedVideoLoader.lastPlacementId + " should: " + RewardedVideoLoader.isFirstLoad);
                    // On the first load, only an "available" callback shows the ad. Later loads
                    // show it only if no ad has been shown yet, and setting adShown blocks
                    // repeats.
                    if (RewardedVideoLoader.isFirstLoad) {
                        if (available) {
                            RewardedVideoLoader.isFirstLoad = false;
                            RewardedVideoLoader.adShown = true;
                            EventBus.getInstance().post(new RxEvent("Rx_stop_loading"));
                            RewardedVideoAd.showAd(RewardedVideoLoader.lastPlacementId);
                        }
                    } else {
                        if (!RewardedVideoLoader.adShown && available) {
                            RewardedVideoLoader.adShown = true;
                            EventBus.getInstance().post(new RxEvent("Rx_stop_loading"));
                            RewardedVideoAd.showAd(RewardedVideoLoader.lastPlacementId);
                        }
                    }
                }

            }

            @Override
            public void onRewardedVideoAdStarted(Scene scene) {

            }

            @Override
            public void onRewardedVideoAdShowed(Scene scene) {
                Log.d("box_ads", "omVideoAds,onRewardedVideoAdShowed,"+scene.getN());
                EventBus.getInstance().post(new RxEvent("Rx_stop_loading"));
                if (scene!=null) {
                    // The scene is converted to JSON with fastjson and sent as an "ad_show" event.
                    com.singular.sdk.Singular.event("ad_show", JSON.toJSON(scene));
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(Scene scene, Error error) {
                Log.d("box_ads", "omVideoAds,onRewardedVideoAdShowFailed "+error.toString());
                // Tells the web page that the placement failed (false) and stops the loading
                // indicator.
                VideoAds.notifyH5ByPlacement(false, scene.getN());
                EventBus.getInstance().post(new RxEvent("Rx_stop_loading"));
            }

            @Override
            public void onRewardedVideoAdClicked(Scene scene) {

            }

            @Override
            public void onRewardedVideoAdClosed(Scene scene) {
                Log.d("box_ads", "omVideoAds,onRewardedVideoAdClosed,"+scene.getN());
                // A closed rewarded video is reported to the web page as success (true) for that
                // placement.
                VideoAds.notifyH5ByPlacement(true, scene.getN());
            }

            @Override
            public void onRewardedVideoAdRewarded(Scene scene) {

            }

            @Override
            public void onRewardedVideoAdEnded(Scene scene) {

            }
        });
        // Init runs after both listeners are registered; its callbacks only log the result.
        OmAds.init(activity, config, new InitCallback() {
            @Override
            public void onSuccess() {
                DebugUtils.Logd("box_ads", "open_mediation init success");
            }

            @Override
            public void onError(Error error) {
                DebugUtils.Logd("box_ads", "open_mediation init error, code :" + error.getErrorCode() + ",message:" + error.getErrorMessage());
            }
        });
    }


    /**
     * 按位置展示广告
     *
     * @param container
     * @param activity
     * @param location
     */
    public static void showAd(ViewGroup container, Activity activity, int location, int playMode) {
        // Shorthand with no channel and no tid; the first-choice ad (alternate 0) is tried first.
        showAdWithChannel(container, activity, location, "", "", playMode);
    }

    /**
     * 按位置和渠道展示广告
     *
     * @param container
     * @param activity
     * @param location
     */
    public static void showAdWithChannel(ViewGroup container, Activity activity, int location, String channelId, String tid, int playMode) {
        // Always starts with the first-choice ad; downloadError raises the alternate on failure.
        loadAndShowAd(container, activity, location, channelId, tid, playMode, 0);
    }

    /**
     * Core display path: cache lookup on IO, selection and reporting on the main thread, then
     * dispatch by style. Retries reach this method again through statusListener.downloadError.
     */
    private static void loadAndShowAd(ViewGroup container, Activity activity, int location, String channelId, String tid, int playMode, int alternate) {
        Log.d("box_ads", "placement:" + location + ",alternate:" + alternate);
        // Sets the global SHOW_AD flag on every request, before the lookup finishes or any ad is
        // selected.
        Constants.SHOW_AD = true;
        Observable.just(1)
                .map((index) -> {
                    return MkitAdCache.getInstance(activity).queryAdWithLocation(location, channelId);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((dataList) -> {
                    // With no cached ads for the placement, the placement's popup still opens so
                    // the flow it guards goes on.
                    if (dataList == null || dataList.size() == 0) {
                        Log.d("box_ads", "loadAdView dataList is null" + location + "," + channelId);
                        showLocationPopup(location);
                        return;
                    }
                    // selectAd may remove beans from dataList; the list is local to this call, so
                    // nothing shared is changed.
                    MkitAdItemBean adItemBean = selectAd(activity, dataList, alternate);
                    if (adItemBean == null) {
                        Log.d("box_ads", "after selectCorrectAd loadAdView adItemBean is null" + location);
                        // When a cached ad exists but none is selected, only placements 114, 121,
                        // 122 and 128 open their popup; others end silently.
                        if (location == 121 || location == 122 || location==114 || location == 128) {
                            showLocationPopup(location);
                        }
                        return;
                    }
                    // The caller's channelId and tid overwrite the values from the cache, so later
                    // reports and retries carry the caller's context.
                    adItemBean.setChannelId(channelId);
                    adItemBean.setTid(tid);
                    JSONArray logArray = AdDataHelper.getInstance().buildReportParams(String.valueOf(adItemBean.getSource()), adItemBean.getAdId(),
                            adItemBean.getAdKey(), adItemBean.getLocationId() + "", "0");

                    AdDataHelper.reportLoad(activity.getApplicationContext(), logArray, adItemBean);
                    //如果直接要播放，检查去掉预加载标志
                    if (playMode == -1) {
                        // playMode -1 marks the bean for immediate play. Other values, such as the
                        // 0 used by retries, leave the flag as it was.
                        adItemBean.setPlayDirectly(true);
                    }
                    // Clears any preloading mark from earlier, so the loaders treat this as a real
                    // show.
                    adItemBean.setPreloading(false);
                    showAdByStyle(container, activity, adItemBean);
                }, throwable -> {
                    Log.e(TAG, String.valueOf(throwable.getMessage()));
                });

    }

    /**
     * 根据显示类型加载广告
     *
     * @param activity
     * @param adItemBean
     */
    private static void showAdByStyle(ViewGroup container, Activity activity, MkitAdItemBean adItemBean) {
        DebugUtils.Logd("box_ads", "showStyle:" + adItemBean.getShowStyle() + ",source:" + adItemBean.getSource() + ",adkey:" + adItemBean.getAdKey());
        // Styles 1, 2, 3 and 7 go to the native, banner, interstitial and source-dispatch loaders.
        // Any other style is ignored without a callback.
        switch (adItemBean.getShowStyle()) {
            case 1:
                new NativeAdLoader().showNative(activity, container, adItemBean, statusListener);
                break;
            case 2:
                new BannerAdManager().showBanner(activity, container, adItemBean, statusListener);
                break;
            case 3:
                new InterstitialAdLoader().showInterstitial(activity, container, adItemBean, statusListener);
                break;
            case 7:
                new AdSourceDispatcher().dispatchBySource(activity, adItemBean, statusListener);
                break;
        }
    }

    /**
     * Only style 7 can play a rewarded video. Any other style is turned into a downloadError with
     * code -1, so the caller's listener still hears a result.
     */
    private static void showVideoAd(ViewGroup container, Activity activity, MkitAdItemBean adItemBean, MkitAdListener listener) {
        switch (adItemBean.getShowStyle()) {
            case 7:
                new AdSourceDispatcher().showRewardVideo(activity, adItemBean, listener, timeOutListener);
                break;
            default:
                listener.downloadError(null, activity, adItemBean, adItemBean.getAdId(), -1, "showStyle not found:" + adItemBean.getShowStyle());
        }
    }

    /**
     * 按位置加载视频广告，alternate 为备选序号
     *
     * @param activity
     * @param location
     */
    public static void loadVideoAdWithAlternate(ViewGroup container, Activity activity, int location, String channelId, String tid, int playMode, int alternate,
                                                MkitAdCallBack adCallBack, MkitAdListener listener) {
        // Same pipeline as loadAndShowAd, but results go to the caller's MkitAdCallBack and
        // MkitAdListener instead of popups and statusListener.
        Log.d("VideoAds", "load video with alternate " + alternate);
        Constants.SHOW_AD = true;
        Observable.just(1)
                .map((index) -> {
                    return MkitAdCache.getInstance(activity).queryAdWithLocation(location, channelId);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((dataList) -> {
                    // The callbacks get every request parameter back, including alternate, so the
                    // caller can retry with the next number or give up.
                    if (dataList == null || dataList.size() == 0) {
                        if (adCallBack != null) adCallBack.onNoAdBean(activity, location, channelId, tid, playMode, alternate);
                        return;
                    }
                    MkitAdItemBean adItemBean = selectAd(activity, dataList, alternate);
                    if (adItemBean == null) {
                        // Called when cached ads exist but selectAd rejects them all, for example
                        // when showRate is 0 or the rate draw fails.
                        if (adCallBack != null) adCallBack.onNoSuitableAdBean(activity, location, channelId, tid, playMode, alternate);
                        return;
                    }
                    adItemBean.setChannelId(channelId);
                    adItemBean.setTid(tid);
                    JSONArray logArray = AdDataHelper.getInstance().buildReportParams(String.valueOf(adItemBean.getSource()), adItemBean.getAdId(),
                            adItemBean.getAdKey(), adItemBean.getLocationId() + "", "0");

                    AdDataHelper.reportLoad(activity.getApplicationContext(), logArray, adItemBean);
                    //如果直接要播放，检查去掉预加载标志
                    if (playMode == -1) {
                        adItemBean.setPlayDirectly(true);
                    }
                    adItemBean.setPreloading(false);
                    // Errors from the lookup are only logged, and neither callback is told.
                    showVideoAd(container, activity, adItemBean, listener);
                }, throwable -> {
                    Log.e(TAG, String.valueOf(throwable.getMessage()));
                });
    }

    public static void loadVideoAd(ViewGroup container, Activity activity, int location, String channelId, String tid, int playMode, MkitAdCallBack adCallBack,
                                   MkitAdListener listener) {
        // Starts with the first-choice ad; the callbacks decide whether to try further alternates.
        loadVideoAdWithAlternate(container, activity, location, channelId, tid, playMode, 0, adCallBack, listener);
    }

    /**
     * 展示互动广告，SDK 未初始化时先记录参数并启动 SDK
     *
     * @param activity
     */
    public static void showInteractiveAd(Activity activity, String key, boolean isLoggin, MkitAdInteractiveHelper.MkitInteractiveListener listener) {
        // Before the SDK is ready, the key and listener are stored in AdSdkManager's pending
        // fields and the SDK is launched, so nothing is shown in this call.
        if (!AdSdkManager.isInitialized) {
            AdSdkManager.pendingInteractiveId = key;
            AdSdkManager.pendingInteractiveListener = listener;
            AdSdkManager.launchSdk(activity);
        } else
            MkitAdInteractiveHelper.showInteractive(activity, key, statusListener, listener, isLoggin);
    }

    /**
     * 展示开屏广告，未重新拉取时从缓存读取
     *
     * @param activity
     * @param callBack
     */
    public static void showSplashAd(Activity activity, boolean hasFetched, SplashAdManager.SplashAdListener callBack) {
        // Reads the cached placement-0 list, then replaces it with the bean saved under
        // "splashad". If no bean is saved the list is emptied, so only the saved bean can be used.
        List<MkitAdItemBean> dataList = new ArrayList<>();
        try {
            dataList = MkitAdCache.getInstance(activity).queryAdWithLocation(0, null);
            String mkitAdItemBean = SharedPrefUtil.getString(activity.getApplicationContext(), "splashad", "");
            if (!TextUtils.isEmpty(mkitAdItemBean)) {
                MkitAdItemBean mkitAdItemBean1 = new Gson().fromJson(mkitAdItemBean, MkitAdItemBean.class);
                dataList.clear();
                dataList.add(mkitAdItemBean1);
            } else {
                dataList.clear();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // A null list is also caught here, since an exception in the block above leaves whatever
        // the cache returned.
        if (dataList == null || dataList.size() == 0) {
            if (callBack != null) callBack.showSplashAdView(null, -1);
            return;
        }

        // Only the first bean is used, and after the block above it is always the saved splash
        // bean.
        MkitAdItemBean adItemBean = dataList.get(0);
        SplashAdManager splashAdManager = new SplashAdManager(activity.getApplicationContext());
        //如果没有拿到数据就从缓存取
        if (hasFetched) {
            // hasFetched=true only refreshes the cached splash images for this ad key and shows
            // nothing; false shows a cached image.
            AdRepository repository = new AdRepository(activity.getApplicationContext());
            // Subscribes and observes on IO, so the image cache and stale-ad removal run off the
            // main thread.
            repository.queryRozAdByAdKey(adItemBean.getAdKey(), adItemBean.getLocationId())
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(new DefaultSubscriber<BaseEntity<List<RozAdBean>>>() {
                        @Override
                        protected void onResponse(BaseEntity<List<RozAdBean>> rozAdServerData) {
                            // An empty result clears "splashcache" and logs a fetch event with an
                            // empty fromid, which leaves only the database records for the next
                            // cached show.
                            if (rozAdServerData == null || rozAdServerData.getData() == null || rozAdServerData.getData().size() <= 0) {
                                SharedPrefUtil.saveString(activity.getApplicationContext(), "splashcache", "");
                                LogReporter.Builder builder = new LogReporter.Builder();
                                builder.setAct("fetch_splash_rozad");
                                builder.setFromid("");
                                builder.build(activity.getApplicationContext()).sendBeanLog();
                                return;
                            }
                            // Stale entries are removed before the new list's images are cached.
                            splashAdManager.removeStaleSplashAds(activity.getApplicationContext(), rozAdServerData.getData());
                            splashAdManager.cacheSplashImages(rozAdServerData.getData(), adItemBean);
                        }

                        @Override
                        protected void onFailure(Exception e) {

                        }
                    });

        } else {
            showSplashFromCache(activity, adItemBean, splashAdManager, callBack);
        }

    }

    private static void showSplashFromCache(Activity activity, MkitAdItemBean adItemBean, SplashAdManager
            splashAdManager, SplashAdManager.SplashAdListener splashListener) {
        // Runs the database query on the calling thread; it loads every splash-type RozAdBean,
        // whatever ad key it has.
        RozAdBeanDao rozAdBeanDao = DBHelper.getDaoSession(activity.getApplicationContext()).getRozAdBeanDao();
        QueryBuilder<RozAdBean> qb = rozAdBeanDao.queryBuilder();
        qb.where(RozAdBeanDao.Properties.AdType.eq(RozAdBean.AD_TYPE_SPLASH));
        List<RozAdBean> rozAdBeans = qb.list();
        String splashcache = SharedPrefUtil.getString(activity.getApplicationContext(), "splashcache", "");
        // The bean saved under "splashcache" is added as one more candidate alongside the database
        // records.
        if (!TextUtils.isEmpty(splashcache)) {
            RozAdBean adBean = new Gson().fromJson(splashcache, RozAdBean.class);
            rozAdBeans.add(adBean);
        }
        if (rozAdBeans == null || rozAdBeans.size() <= 0) {
            if (splashListener != null) splashListener.showSplashAdView(null, -1);
            return;
        }
        // Draws candidates at random without replacement until one can be shown. If every
        // candidate is expired or has no image, the loop ends without calling the listener.
        while (rozAdBeans.size() > 0) {
            RozAdBean rozAdBean = rozAdBeans.remove(new Random().nextInt(rozAdBeans.size()));
            // An expired candidate has its image file and database row deleted, so it is gone from
            // later runs too.
            if (rozAdBean.getEndTime() < System.currentTimeMillis()) {
                //已过期，删除图片和数据库记录
                splashAdManager.deleteFile(rozAdBean.getImagePath());
                rozAdBeanDao.delete(rozAdBean);
                continue;
            } else {
                if (TextUtils.isEmpty(rozAdBean.getImagePath())) {
                    continue;
                }
                // The first valid candidate is shown, and the method returns at once.
                splashAdManager.showSplashAd(activity, adItemBean, rozAdBean, splashListener);

                return;
            }
        }

    }

    /**
     * Maps placements to UI events: 114 and 121 post one popup event, 122 closes a dialog before
     * opening check-in, and 128 stops loading before the exit popup. 176 reports a closed video
     * with "false". Any other id does nothing.
     */
    public static void showLocationPopup(int locationId) {
        if (114 == locationId) {
            EventBus.getInstance().post(new RxEvent("showpuzzlePopup"));
        } else if (121 == locationId) {
            EventBus.getInstance().post(new RxEvent("showCheckinPopup"));
        } else if (122 == locationId) {
            EventBus.getInstance().post(new RxEvent("Rx_off_dialog"));
            EventBus.getInstance().post(new RxEvent("showCheckinPopup"));
        } else if (128 == locationId) {
            EventBus.getInstance().post(new RxEvent("Rx_stop_loading"));
            EventBus.getInstance().post(new RxEvent("rx_exit_popup"));
        } else if (176 == locationId) {
            //关闭广告后进行任务
            EventBus.getInstance().post(new RxEvent("Rx_VIDEO_AD_CLOSE", new Object[]{"false", Integer.valueOf(locationId)}));
        }
    }

    /**
     * 点击广告链接
     *
     * @param context
     * @param rozAdBean
     */
    public static void openLandingUrl(Context context, RozAdBean rozAdBean, String actionSubject, int locationId) {
        // The bean's locationId field is overwritten with the given placement before routing, so
        // the opened page sees the caller's placement.
        if (rozAdBean == null || rozAdBean.getActType() == null) return;
        rozAdBean.setLocationId(String.valueOf(locationId));

        String landingUrl = rozAdBean.getLandingUrl();
        Log.e("openlandingurl", String.valueOf(landingUrl));
        // A landing URL whose scheme is the app name in lower case and that has an authority makes
        // the method return without routing.
        if (!TextUtils.isEmpty(landingUrl)) {
            Uri landingUrlUri = Uri.parse(landingUrl);
            if (TextUtils.equals(landingUrlUri.getScheme(), Constants.APP_NAME.toLowerCase()) &&
                    !TextUtils.isEmpty(landingUrlUri.getAuthority())) {
                return;
            }
        }

        // actType picks the target. "1", "5" and any unknown value open the ad web view, "2" opens
        // a store details link, and "3" swaps in the device id and opens a web page. "4" swaps in
        // the device id and opens the package set with setClassName.
        switch (rozAdBean.getActType()) {
            case "1":
            case "5":
                Routers.openAdWebView(actionSubject, rozAdBean);
                break;
            case "2":
                String query = UrlQueryParser.extractQuery(rozAdBean.getLandingUrl());
                if (query.length() <= 0) query = "";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?" + query));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "3":
                // "{DEVICE_ID}" is replaced with the value stored under ADID_LOCAL_KEY, or "-1"
                // when none is stored.
                String replaceId = rozAdBean.getLandingUrl().replace("{DEVICE_ID}",
                        SharedPrefUtil.getString(context, "ADID_LOCAL_KEY", "-1"));
                if (!TextUtils.isEmpty(replaceId)) {
                    Uri replaceIdUri = Uri.parse(replaceId);
                    // showType=webview opens the in-app award page with pageName passed as its
                    // second argument; any other value opens the link in the browser.
                    String h5type = replaceIdUri.getQueryParameter("showType");
                    String payway = replaceIdUri.getQueryParameter("pageName");
                    if ("webview".equals(h5type)) {
                        Routers.openAwardWebPage(replaceId,payway);
                    } else {
                        Routers.tryOpenInChromeFromContext(context, replaceId);
                    }
                }
                break;
            case "4":
                try {
                    String replace = rozAdBean.getLandingUrl().replace("{DEVICE_ID}",
                            SharedPrefUtil.getString(context, "ADID_LOCAL_KEY", "-1"));
                    // The explicit class name makes the view intent go to that single package's
                    // activity. Failures such as a missing activity are caught and logged.
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(replace));
                    intent1.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                break;
            default:
                //其他类型同样用广告网页打开
                Routers.openAdWebView(actionSubject, rozAdBean);
                break;
        }
    }
}
