/*
 * Reads floating entries, feedback, the global config and update info, and sends push, user-config
 * and feedback settings. Each request that takes a language gets the content language code from
 * LangUtils. queryGlobalConfig and checkUpdate also change local state in doOnNext before their
 * subscribers see the result. saveGlobalConfig copies the config into shared preferences, the
 * static page map and Constants fields. handleUpdateResult keeps the update id, the pending-dialog
 * flag and the red dots on the Me tab and the settings page in step.
 */
package com.box.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Feedback;
import com.box.lib_apidata.entities.FloatingEntryBean;
import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.utils.FastJsonUtil;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.PageConfigUtil;
import com.box.lib_apidata.utils.RedDotHelper;
import com.box.lib_apidata.utils.SharedPrefUtil;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class SettingRepository extends BaseRepository {
    public SettingRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<List<FloatingEntryBean>>> queryFloatingEntry() {
        return ApiClient.getAdService(mContext).queryFloatingEntry();
    }

    public Observable<BaseEntity<List<Feedback>>> queryFeedbackList() {
        return ApiClient.getService(mContext).getFeedBack();
    }

    /**
     * saveGlobalConfig runs for each emitted config before downstream. If it throws, RxJava turns
     * the exception into onError for the subscriber.
     */
    public Observable<GlobalConfig> queryGlobalConfig() {
        return ApiClient.getService(mContext).getGlobalConfig(LangUtils.getContentLangCode(mContext)).doOnNext(globalConfig -> saveGlobalConfig(globalConfig));
    }

    public Observable<BaseEntity<UpdateResult>> checkUpdate(String deviceId) {
        return ApiClient.getService(mContext).checkUpdate(deviceId, LangUtils.getContentLangCode(mContext)).doOnNext(updateResultBaseEntity -> {
            handleUpdateResult(updateResultBaseEntity);
        });
    }

    /**
     * 推送设置
     */
    public Observable<Void> pushSet(String pushSet) {
        return ApiClient.getService(mContext).pushset(pushSet, LangUtils.getContentLangCode(mContext));
    }

    /**
     * The language code fills two parameters; they are sent with a fixed "0", the push switch and
     * the current network type.
     */
    public Observable<Void> updateUserConfig(String pushSwitch) {
        String lang = LangUtils.getContentLangCode(mContext);
        return ApiClient.getService(mContext)
                .updateUserConfig(lang, lang, "0", pushSwitch, NetWorkChoice.getNet(mContext));
    }

    public Observable<Void> updateFeedback(String content, String contact) {
        return ApiClient.getService(mContext)
                .updateFeedback(content, contact, LangUtils.getContentLangCode(mContext));
    }


    /**
     * Collects every value into one map and writes it with a single saveAll at the end. A null
     * config writes nothing. Some fields fall back to defaults when absent; others are written
     * only when present, so the previously stored value remains.
     */
    private void saveGlobalConfig(GlobalConfig globalConfig) {
        if (null != globalConfig) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (null != globalConfig.checkvpn && !TextUtils.isEmpty(globalConfig.checkvpn)) {
                //判断是否检测vpn代理
                map.put("sp_is_check_vpn", globalConfig.checkvpn);
            } else {
                // A missing or empty value stores "0" rather than leaving an older value in place.
                map.put("sp_is_check_vpn", "0");
            }
            if (null != globalConfig.mainTabsToHide && !TextUtils.isEmpty(globalConfig.mainTabsToHide)) {
                //底部隐藏tab
                map.put("sp_main_tabs_to_hide", globalConfig.mainTabsToHide);
            } else {
                map.put("sp_main_tabs_to_hide", "");
            }
            // Empty and "-1" both mean no custom order. The format is "name,index;name,index"; for
            // example, "home,0;video,1" maps home to 0 and video to 1. A single entry is parsed
            // the same way.
            if (null != globalConfig.mainTabsOrder && !"".equals(globalConfig.mainTabsOrder) && !"-1".equals(globalConfig.mainTabsOrder)) {
                //tab 顺序
                map.put("sp_main_tabs_order", globalConfig.mainTabsOrder);
                // pageReflector is a static map that is only added to here, so names from an
                // earlier config keep their old index until they are overwritten.
                String[] tabs = globalConfig.mainTabsOrder.split(";");
                if (tabs != null && tabs.length > 0) {
                    for (int i = 0; i < tabs.length; i++) {
                        String[] tab = tabs[i].split(",");
                        // An entry whose index part is empty, such as "home,", is skipped.
                        if (!TextUtils.isEmpty(tab[1])) {
                            PageConfigUtil.pageReflector.put(tab[0], Integer.valueOf(tab[1]));
                            PageConfigUtil.pageReflector.put(tab[0], Integer.valueOf(tab[1]));
                        }
                    }
                }
            } else {
                map.put("sp_main_tabs_order", "");
            }
            // An incoming value is written only when it differs from the stored one; a missing
            // value clears the key to "".
            if (!TextUtils.isEmpty(globalConfig.langswitch)) {
                String value = SharedPrefUtil.getString(mContext, "sp_lang_switch", "");
                if (!value.equals(globalConfig.langswitch)) {
                    map.put("sp_lang_switch", globalConfig.langswitch);
                }
            } else {
                map.put("sp_lang_switch", "");
            }
            if (null != globalConfig.searchUrl) {
                map.put("sp_search_url", globalConfig.searchUrl);
            } else {
                map.put("sp_search_url", "");
            }
            // Null defaults to true. A value of 1 means on and any other number means off, so 0 or
            // 2 both store false.
            if (null != globalConfig.googleLoginSwitch) {  //默认为开启
                map.put("sp_google_login_switch", globalConfig.googleLoginSwitch == 1);
            } else {
                map.put("sp_google_login_switch", true);
            }
            // Unlike the other login switches, this one defaults to false when the value is
            // absent.
            if (null != globalConfig.optLoginSwitch) {
                map.put("sp_opt_login_switch", globalConfig.optLoginSwitch == 1);
            } else {
                map.put("sp_opt_login_switch", false);
            }
            //facebook login switch
            if (null != globalConfig.fbLoginSwitch) {
                //默认是开启的
                 map.put("sp_fb_login_switch", globalConfig.fbLoginSwitch == 1);
            } else {
                map.put("sp_fb_login_switch", true);
            }

            // An incoming value is written only when it differs from the stored value, which
            // defaults to 0. A null value resets the key to 0.
            if (null != globalConfig.showFaq) {
                int faqValue = SharedPrefUtil.getInt(mContext, "sp_show_faq", 0);
                if (faqValue != globalConfig.showFaq) {
                    map.put("sp_show_faq", globalConfig.showFaq);
                }
            } else {
                map.put("sp_show_faq", 0);
            }
            // Same pattern as showFaq, but both the read default and the null fallback are 1.
            if (null != globalConfig.tenjinSwitch) {
                int tenjinValue = SharedPrefUtil.getInt(mContext, "sp_tenjin_switch", 1);
                if (tenjinValue != globalConfig.tenjinSwitch) {
                    map.put("sp_tenjin_switch", globalConfig.tenjinSwitch);
                }
            } else {
                map.put("sp_tenjin_switch", 1);
            }
            if (null != globalConfig.mePageFlagSwitch) {
                int mePageValue = SharedPrefUtil.getInt(mContext, "sp_me_dot_switch", 1);
                if (mePageValue != globalConfig.mePageFlagSwitch) {
                    map.put("sp_me_dot_switch", globalConfig.mePageFlagSwitch);
                }
            } else {
                map.put("sp_me_dot_switch", 1);
            }
            // The value -1 turns the server switch off and any other value turns it on. For
            // example, 3 stores refresh times 3 and switch true. When the field is null, neither
            // key is touched.
            if (null != globalConfig.qrDTimes) {
                map.put("qr_refreshTimes", globalConfig.qrDTimes);
                map.put("qr_server_switch", globalConfig.qrDTimes != -1 ? true : false);
            }

            // True only when the status is exactly "1"; a missing object, a missing status or any
            // other text stores false.
            if (globalConfig.keepAliveInfo != null && globalConfig.keepAliveInfo.getStatus() != null&&TextUtils.equals(globalConfig.keepAliveInfo.getStatus(),"1")) {
                map.put("liveswitch", true);
            } else {
                map.put("liveswitch", false);
            }
            // The key is stored as spelled here, so readers must use "sp_badge_seitch".
            if (globalConfig.badgeSwitch == 1) {
                map.put("sp_badge_seitch", true);
            } else {
                map.put("sp_badge_seitch", false);
            }

            // Only 0 disables sharing; any other value stores true.
            if (globalConfig.shareFacebookSwitch == 0) {
                map.put("SP_FB_SHARE_SWITCH", false);
            } else {
                map.put("SP_FB_SHARE_SWITCH", true);
            }
            // These Constants fields are set in memory only, not saved to preferences. An empty
            // value keeps whatever they already hold.
            if (!TextUtils.isEmpty(globalConfig.shareApiUrl)) {
                Constants.SHARE_URL = globalConfig.shareApiUrl;
            }
            if (!TextUtils.isEmpty(globalConfig.smsApiUrl)) {
                Constants.SMS_URL = globalConfig.smsApiUrl;
            }
            // A negative size is ignored, while 0 is accepted.
            if (globalConfig.videoCacheSize != null && globalConfig.videoCacheSize >= 0) {
                Constants.VIDEO_CACHE_SIZE = globalConfig.videoCacheSize;
            }


            // The report count, the second interval and the hour interval need a positive value.
            // The other interval and maximum fields accept any non-null value.
            if (globalConfig.dailyReportTimes != null && globalConfig.dailyReportTimes > 0) {
                map.put("daily_report_times", globalConfig.dailyReportTimes);
            }
            if (null != globalConfig.dailyReportInterval) {
                map.put("repa_report_interval", globalConfig.dailyReportInterval);
            }
            if (globalConfig.umIntervalSmall != null && globalConfig.umIntervalSmall > 0) {
                map.put("time_interval_for_second", globalConfig.umIntervalSmall);
            }
            if (null != globalConfig.umIntervalMedium) {
                map.put("time_interval_for_minute", globalConfig.umIntervalMedium);
            }
            if (globalConfig.umIntervalBig != null && globalConfig.umIntervalBig > 0) {
                map.put("time_interval_for_hour", globalConfig.umIntervalBig);
            }
            if (null != globalConfig.maxDailyHeartTimes) {
                map.put("all_report_times", globalConfig.maxDailyHeartTimes);
            }
            if (null != globalConfig.maxDailyReportTimes) {
                map.put("max_daily_report_times", globalConfig.maxDailyReportTimes);
            }

            // SMSDataRepository reads this key on each send, resend and verify. Any stored value
            // other than 3 selects the InfoBin route.
            if (null != globalConfig.smsChannelNo) {
                map.put("sms_method_channel", globalConfig.smsChannelNo);
            }

            if (null != globalConfig.smsTimes) {
                map.put("SP_SERVICE_LOGIN_TIMES", globalConfig.smsTimes);
            }

            if (null != globalConfig.sMaxTime) {
                map.put("shadow_max", globalConfig.sMaxTime);
            }
            if (null != globalConfig.sMaxCount) {
                map.put("shadow_max_count", globalConfig.sMaxCount);
            }
            if (null != globalConfig.sMaxDestroyCount) {
                map.put("shadow_max_destroy_count", globalConfig.sMaxDestroyCount);
            }
            if (null != globalConfig.sMinInterval) {
                map.put("shadow_interval", globalConfig.sMinInterval);
            }
            if (null != globalConfig.fullScreen) {
                // The full-screen object is stored as a JSON string under "full_screen".
                String json = FastJsonUtil.bean2Json(globalConfig.fullScreen);
                map.put("full_screen", json);
            }
            if (globalConfig != null) {
                String defaultPageId = globalConfig.defaultPage;
                // This lookup runs after mainTabsOrder has filled pageReflector, so the new order
                // is used. For example, with "home,0;video,1" a default page of "video" stores 1.
                // A name with no entry stores TAB_DEFAULT_POSITION. A null or "-1" page leaves the
                // stored position unchanged.
                if ((null != defaultPageId) && (!"-1".equals(defaultPageId))) {
                    Log.e("defaultpage", globalConfig.defaultPage);
                    Integer pagePosition = PageConfigUtil.pageReflector.get(globalConfig.defaultPage);
                    map.put("first_tab_position", null != pagePosition ? pagePosition.intValue() : PageConfigUtil.TAB_DEFAULT_POSITION);
                }
            }
            // Written on every call with whatever value the config carries.
            map.put("innerPushTimes",globalConfig.switchMillion);
            SharedPrefUtil.saveAll(mContext, map);
        }
    }

    /**
     * Red dots are set when the server update id is above the stored one or a dialog is still
     * pending; they are shown only for upgradeType 1. For example, with a stored id of 5 and a
     * server id of 6, type 1 turns the dots on. Type 3 turns them off and sets the dialog flag, so
     * the next check enters that branch again even with the same id.
     */
    private void handleUpdateResult(BaseEntity<UpdateResult> updateResultBaseEntity) {
        if (null != updateResultBaseEntity && updateResultBaseEntity.getData() != null) {
            int upgradeType = updateResultBaseEntity.getData().getUpgradeType();
            int oldUpdateId = SharedPrefUtil.getInt(mContext, "update_id", 0);
            boolean showUpdateDialog = SharedPrefUtil.getBoolean(mContext, "show_update_dialog", false);
            if (updateResultBaseEntity.getData().getId() > oldUpdateId || showUpdateDialog) {
                boolean haveNewUpdateId = upgradeType == 1 ? true : false;
                RedDotHelper.setRedDotState(mContext, "red_dot_state_", haveNewUpdateId, RedDotHelper.POSITION_TAB_ME);
                RedDotHelper.setRedDotState(mContext, "red_dot_state_", haveNewUpdateId, RedDotHelper.POSITION_SETTING);
            }
            if (upgradeType == 3 || upgradeType == 4) {
                SharedPrefUtil.saveBoolean(mContext, "show_update_dialog", true);
            } else {
                SharedPrefUtil.saveBoolean(mContext, "show_update_dialog", false);
            }

            // The server id is always stored, so an unchanged id does not touch the dots again
            // unless a dialog is pending.
            SharedPrefUtil.saveInt(mContext, "update_id", updateResultBaseEntity.getData().getId());

        } else {
            // A successful response without data clears the pending dialog and both dots. A null
            // or failed response leaves every flag as it was.
            if (updateResultBaseEntity != null && updateResultBaseEntity.isSucc()) {
                SharedPrefUtil.saveBoolean(mContext, "show_update_dialog", false);
                RedDotHelper.setRedDotState(mContext, "red_dot_state_", false, RedDotHelper.POSITION_TAB_ME);
                RedDotHelper.setRedDotState(mContext, "red_dot_state_", false, RedDotHelper.POSITION_SETTING);
            }
        }
    }
}
