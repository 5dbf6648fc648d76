/*
 * Shows server-configured popups, each with an image or text, on the main screen's tabs, plus a
 * login guide for logged-out users. On first use, showPopUps fetches the list, keeps one popup per
 * display page and stores it in preferences. Later calls read that stored list, so the fetch must
 * finish before any configured popup can appear. Each candidate is filtered by tab, user age and a
 * per-day counter kept as a JSON map in preferences, while a static in-memory map records which
 * ids were shown during this process. Daily counters are reset when a new day is detected at fetch
 * time.
 */
package com.box.lib_common.popup;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.PopUp;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.listener.OnLoadListener;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.AppUtils;
import com.box.lib_common.utils.TabConfig;
import com.box.lib_common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通用弹窗,支持图片和文本两种形式,配置从服务端获取
 */
public class UniversalPopupManager {

    /**
     * In-memory record of popup ids already shown since the process started. Unlike the daily
     * counts it is never persisted, so after a relaunch each eligible popup can show again.
     */
    public static Map<Integer, Boolean> shownPopups = new HashMap<>();
    /**
     * Set only after a successful fetch. While it is false, every showPopUps call starts a new
     * fetch, and a failed fetch leaves it false.
     */
    public static boolean configLoaded = false;


    public static void prepare() {
    }

    /**
     * The daily counter map is stored as JSON under UniversalPopupTimesToday_ and defaults to an
     * empty map. When TimeUtils reports a new day for the UniversalPopupDate_ key, the map is
     * emptied and written back.
     */
    public static void resetDailyCounts(Activity activity) {
        String timesStr = SharedPrefUtil.getString(activity, "UniversalPopupTimesToday_", JSON.toJSONString(new HashMap<Integer, Integer>()));
        boolean isNewDay = TimeUtils.isNewDaySinceSaved(activity, "UniversalPopupDate_");
        Map<Integer, Integer> timesPerDayMap = JSON.parseObject(timesStr, Map.class);
        if (isNewDay) {
            timesPerDayMap.clear();
            SharedPrefUtil.saveString(activity, "UniversalPopupTimesToday_", JSON.toJSONString(timesPerDayMap));
        }
    }

    /**
     * Increments the popup's daily count, logs a show event to both reporters and opens the popup.
     * A non-blank image URL selects the image form; e.g. a popup with only content opens as text.
     */
    private static void doShowPopUp(Activity activity, PopUp popUp) {
        DebugUtils.Logd("popup", "doShowUniversalPopUp:" + JSON.toJSONString(popUp));
        String timesStr = SharedPrefUtil.getString(activity, "UniversalPopupTimesToday_", JSON.toJSONString(new HashMap<Integer, Integer>()));
        Map<Integer, Integer> timesPerDayMap = JSON.parseObject(timesStr, Map.class);
        Integer times = timesPerDayMap.get(popUp.getId());
        timesPerDayMap.put(popUp.getId(), times == null ? 1 : times + 1);
        // If the jump URL begins with the app name followed by ://sdk (compared
        // case-insensitively), the method stops here: the incremented count is not saved, nothing
        // is logged and no popup opens.
        if (StringUtils.isNotBlank(popUp.getJumpUrl()) && (popUp.getJumpUrl().toLowerCase().startsWith(Constants.APP_NAME.toLowerCase() + "://sdk"))) {
            return;
        }
        SharedPrefUtil.saveString(activity, "UniversalPopupTimesToday_", JSON.toJSONString(timesPerDayMap));
        if (StringUtils.isNotBlank(popUp.getImgUrl())) {
            LogReporter.Builder builder = new LogReporter.Builder();
            builder.build(activity).sendUntimedLog("universal_popup_img_show", String.valueOf(popUp.getId()), "");
            AnalyticsReporter.EventBuilder jsonBuilder = AnalyticsReporter.newEvent();
            jsonBuilder.setEventName("universal_popup_img_show");
            jsonBuilder.putParam("id", popUp.getId());
            jsonBuilder.send();
            Routers.openUniversalPopUp(activity, popUp.getImgUrl(), popUp.getJumpUrl(), popUp.getId());
        } else {
            DebugUtils.Logd("box_push", "【PopUpUtils】-> doShowUniversalPopUp -> popUp is " + JSON.toJSONString(popUp));
            LogReporter.Builder builder = new LogReporter.Builder();
            builder.build(activity).sendUntimedLog("universal_popup_txt_show", "" + popUp.getId(), "");
            AnalyticsReporter.EventBuilder jsonBuilder = AnalyticsReporter.newEvent();
            jsonBuilder.setEventName("universal_popup_txt_show");
            jsonBuilder.putParam("id", popUp.getId());
            jsonBuilder.send();
            Routers.openUniversalTxtPopUp(activity, popUp.getContent(), popUp.getJumpUrl(), "14", "", -1, popUp.getBgColor(), popUp.getId());
        }
    }

    /**
     * Resets the daily counts and overwrites the stored config with an empty list before the
     * request. If the request fails, the stored list stays empty, so earlier entries are not
     * shown.
     */
    private static void fetchPopUpConfig(Activity activity, OnLoadListener onLoadListener) {
        //新的一天时重置通用弹窗在当天的累计弹窗次数
        resetDailyCounts(activity);
        SharedPrefUtil.saveString(activity, "pup_up_config", JSON.toJSONString(new ArrayList<>(0)));

        ApiClient.getService(activity)
                .getPopUpConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<PopUp>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<PopUp>> resp) {
                        List<PopUp> list = resp.getData();
                        //如果弹窗位置是-1,则使用first_tab_position中保存的位置
                        List<PopUp> popConfigs = new ArrayList<>();
                        DebugUtils.Logd("popup", "before filter " + JSON.toJSONString(list));
                        Set<Integer> showedPages = new HashSet<>();
                        // Deduplicates by display page in server order: the first popup for each
                        // page is kept and later ones for the same page are dropped. E.g. ids 5
                        // and 7 both on page 2 keep only 5.
                        for (PopUp popUp : list) {
                            // A display page of -1 is replaced with the saved first_tab_position,
                            // which defaults to 0.
                            if (popUp.getDisplayPage() == -1) {
                                popUp.setDisplayPage(SharedPrefUtil.getInt(activity, "first_tab_position", 0));
                            }
                            if (popUp == null || (TextUtils.isEmpty(popUp.getDefaultPage()) || "-1".equals(popUp.getDefaultPage()))) {
                                if (!showedPages.contains(popUp.getDisplayPage())) {
                                    showedPages.add(popUp.getDisplayPage());
                                    popConfigs.add(popUp);
                                }
                            } else {
                                // A named default page overrides the display page through the tab
                                // name map. Names missing from the map fall back to the currently
                                // selected tab.
                                Integer tabByName = TabConfig.tabIndexMap.get(popUp.getDefaultPage());
                                popUp.setDisplayPage(tabByName != null ? tabByName : TabConfig.selectedTab);
                                if (!showedPages.contains(popUp.getDisplayPage())) {
                                    showedPages.add(popUp.getDisplayPage());
                                    popConfigs.add(popUp);
                                }
                            }
                        }
                        DebugUtils.Logd("popup", "after filter " + JSON.toJSONString(popConfigs));
                        SharedPrefUtil.saveString(activity, "pup_up_config", JSON.toJSONString(popConfigs));
                        // Only a successful response marks the config as loaded and runs the
                        // callback. Failures just log, so the next showPopUps call fetches again.
                        configLoaded = true;
                        if (onLoadListener != null) {
                            onLoadListener.onLoad();
                        }
                    }

                    @Override
                    protected void onFailure(Exception error) {
                        DebugUtils.Logd("popup", error.getMessage());
                    }
                });
    }

    /**
     * Does nothing for logged-out users. If the config is not loaded, it fetches first and shows
     * popups in the callback, using the position passed now even if the tab changes before the
     * response arrives.
     */
    public static void showPopUps(Activity activity, int position) {
        if (!UserAccountManager.getInstance().isLoggedIn(activity)) {
            DebugUtils.Logd("popup", "not login,do not show universal popup");
            return;
        }
        if (!configLoaded) {
            fetchPopUpConfig(activity, new OnLoadListener() {
                @Override
                public void onLoad() {
                    showPopUpsForPosition(activity, position);
                }
            });
        } else {
            showPopUpsForPosition(activity, position);
        }
    }


    /**
     * Refreshes the stored config without showing anything; configLoaded becomes true only if this
     * fetch succeeds.
     */
    public static void loadPopUpConfig(Activity activity) {
        fetchPopUpConfig(activity, null);
    }

    /**
     * sp_bind_invite_relationship为true时,重置该标记并不显示登录引导
     */
    private static void showLoginGuide(Activity activity) {
        if (UserAccountManager.getInstance().isLoggedIn(activity)) {
            DebugUtils.Logd("popup_login_guide", "is login,do not showLoginGuide");
            return;
        }
        // A pending invite-binding flag suppresses the guide once and is cleared here.
        boolean needBindRelationship = SharedPrefUtil.getBoolean(activity, "sp_bind_invite_relationship", false);
        if (needBindRelationship) {
            DebugUtils.Logd("popup", "【PopUpUtils】->showLoginGuide->needBindRelationship");
            SharedPrefUtil.saveBoolean(activity, "sp_bind_invite_relationship", false);
            return;
        }
        ApiClient.getAwardService(activity)
                .getCommonConfig("key:popup:login")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Map<String, String>>>() {
                    @Override
                    protected void onResponse(BaseEntity<Map<String, String>> resp) {
                        if (resp.isSucc() && resp.getData() != null) {
                            Map<String, String> data = resp.getData();
                            // timesInDay and totalDays must be present and numeric text, because
                            // Integer.valueOf throws on null or non-numeric input.
                            int timesInDay = Integer.valueOf(data.get("timesInDay"));
                            int totalDays = Integer.valueOf(data.get("totalDays"));
                            String img = data.get("img");
                            String confirmText = data.get("confirmText");
                            String cancelText = data.get("cancelText");

                            // LoginGuideDays starts at 1 and increases on each detected new day.
                            // On a new day the per-day count restarts at 0, but that count is only
                            // written when the guide is shown. Example: with timesInDay 2 and
                            // totalDays 3, the guide stops once today's count reaches 2 or the day
                            // counter exceeds 3.
                            int loginGuideDays = SharedPrefUtil.getInt(activity, "LoginGuideDays", 1);
                            int loginGuideShowTimesToday = SharedPrefUtil.getInt(activity, "LoginGuideShowTimesToday", 0);
                            boolean isNewDay = TimeUtils.isNewDaySinceSaved(activity, "LoginGuideDate");
                            if (isNewDay) {
                                loginGuideDays++;
                                loginGuideShowTimesToday = 0;
                                SharedPrefUtil.saveInt(activity, "LoginGuideDays", loginGuideDays);
                            }
                            if (loginGuideShowTimesToday >= timesInDay || loginGuideDays > totalDays) {
                                return;
                            }
                            LogReporter.Builder builder = new LogReporter.Builder();
                            builder.setAct("ac_login_guide_show");
                            builder.build(activity)
                                    .sendBeanLog();
                            SharedPrefUtil.saveInt(activity, "LoginGuideShowTimesToday", loginGuideShowTimesToday + 1);
                            DebugUtils.Logd("popup_login_guide", "show");
                            Routers.openNewLoginAlert(activity, img, confirmText, cancelText);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    /**
     * Runs only while the main activity is on top. The login guide and the popups are requested
     * independently, and position must be non-null because it is unboxed to an int for showPopUps.
     */
    public static void showLoginGuideAndPopUps(Activity activity, Integer position) {
        DebugUtils.Logd("popup", "show login guide and universal popup");
        if (!AppUtils.isTopActivityMain(activity)) {
            DebugUtils.Logd("popup", "top activity is not main");
            return;
        }
        showLoginGuide(activity);
        showPopUps(activity, position);
    }

    /**
     * For type 1 with non-blank content, shows a one-off text popup and returns true; any other
     * type or blank content returns false. This popup skips the config filters and uses id -1, so
     * all such popups share one daily counter entry.
     */
    public static boolean showContentPopUp(Activity activity, int popUpType, String content, String jumpUrl) {
        if (popUpType != 1) {
            return false;
        } else {
            if (StringUtils.isNotBlank(content)) {
                PopUp popUp = new PopUp();
                popUp.setContent(content);
                popUp.setJumpUrl(jumpUrl);
                popUp.setId(-1);
                doShowPopUp(activity, popUp);
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Reads the stored config and shows every popup for this position that passes the filters. A
     * list written by fetchPopUpConfig holds at most one popup per page.
     */
    private static void showPopUpsForPosition(Activity activity, int position) {
        DebugUtils.Logd("popup", "showUniversalPopUp,position is " + position);
        String configStr = SharedPrefUtil.getString(activity, "pup_up_config", null);
        DebugUtils.Logd("popup", "POP_UP_CONFIG" + configStr);
        // A missing userAge defaults to Integer.MAX_VALUE, which is greater than any configured
        // age below that value, so users with no stored age are filtered out.
        int currentUserAge = SharedPrefUtil.getInt(activity, "userAge", Integer.MAX_VALUE);
        DebugUtils.Logd("popup", "userAge is " + currentUserAge);
        if (configStr == null) {
            return;
        }
        List<PopUp> configs = JSON.parseArray(configStr, PopUp.class);
        String timesStr = SharedPrefUtil.getString(activity, "UniversalPopupTimesToday_", JSON.toJSONString(new HashMap<Integer, Integer>()));
        DebugUtils.Logd("popup", "timesToday is:" + timesStr);
        Map<Integer, Integer> timesPerDayMap = JSON.parseObject(timesStr, Map.class);
        for (PopUp popUpConfig : configs) {
            // Skips popups that belong to another page, whose age limit is below the user's age,
            // or whose daily count has already reached timesPerDay. A timesPerDay of -1 means no
            // daily limit; e.g. timesPerDay 2 with a stored count of 2 is skipped.
            if (popUpConfig.getDisplayPage() != position
                    || currentUserAge > popUpConfig.getUserAge()
                    || (popUpConfig.getTimesPerDay() != -1
                    && timesPerDayMap.get(popUpConfig.getId()) != null
                    && timesPerDayMap.get(popUpConfig.getId()) >= popUpConfig.getTimesPerDay())) {
                continue;
            }
            Boolean shown = shownPopups.get(popUpConfig.getId());
            if (position != popUpConfig.getDisplayPage()) {
                continue;
            }
            // The first show of an id in this process always happens. After that, displayRule 1
            // lets the popup show again on each call for its page, and any other rule only logs.
            if (shown == null || !shown) {
                DebugUtils.Logd("popup", String.format("popup id :%s,position is %s,display page is %s", popUpConfig.getId(), position, popUpConfig.getDisplayPage()));
                doShowPopUp(activity, popUpConfig);
                shownPopups.put(popUpConfig.getId(), true);
            } else if (popUpConfig.getDisplayRule() == 1) {
                doShowPopUp(activity, popUpConfig);
                shownPopups.put(popUpConfig.getId(), true);
            } else {
                DebugUtils.Logd("popup", String.format("popup id :%s,is showed ", popUpConfig.getId()));
            }
        }

    }
}
