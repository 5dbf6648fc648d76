/*
 * Collects the string keys under which the app stores its preferences, one public constant per
 * entry, so code such as LangUtils reads and writes the same entry by naming the same constant.
 * Only the string value matters for storage: keys are compared exactly, case included, and the
 * constant name is just a handle for it. Changing a value points every reader at a new, empty
 * entry, so values saved under the old string are no longer found.
 */
package com.box.lib_apidata.utils;

public class SharedPreKeys {
    /**
     * SP_INVITER_CODE and SP_INVITE_CODE differ in both name and value ("sp_inviter_code" versus
     * "inviteCode"), so they address two separate entries. Picking the wrong one silently reads a
     * different stored value.
     */
    public static final String SP_INVITER_CODE = "sp_inviter_code";
    public static final String SP_INVITE_CODE = "inviteCode";
    /**
     * The value begins with an underscore. Since the exact string is the key, adding or dropping
     * that underscore would address a different entry.
     */
    public static final String SP_ACCESS_TOKEN = "_access_token";
    public static final String SP_SERVICE_LOGIN_TIMES = "SP_SERVICE_LOGIN_TIMES";
    /**
     * These three keys back LangUtils. "language" holds the skin language abbreviation,
     * "m_language" a boolean that forces the English skin when true, and "c_language" the content
     * language. When nothing is stored, the string getters default to "en" and the flag to false.
     */
    public static final String SP_SKIN_LANGUAGE = "language";
    public static final String SP_LANGUAGE_MODE = "m_language";
    public static final String SP_CONTENT_LANGUAGE = "c_language";
    /**
     * SP_GAME_ICONS_STATE has the same value as SP_DIWALI_POPUP_TIMES, "DiwaliPopupTimes". Both
     * constants therefore name one stored entry, and a write through either is seen through the
     * other.
     */
    public static final String SP_GAME_ICONS_STATE = "DiwaliPopupTimes";
    public static final String SP_DEEPLINK_FIRST_INSTALL_ARTICLE = "deepLink_firstInstall_article";
    /**
     * SP_TIME_DELTA ("TIME_DELTA") and SP_API_HEADER_TIME_DELTA ("time_delta") differ only in
     * letter case. Because keys match case-sensitively, they are two independent entries.
     */
    public static final String SP_TIME_DELTA = "TIME_DELTA";
    public static final String SP_UTM_SOURCE = "utm_source";
    public static final String SP_UTM_CAMPAIGN = "utm_campaign";
    public static final String SP_POPUP_IS_FIRST_OPEN = "isFirstOpenCase";
    public static final String SP_OPT_LOGIN_SWITCH = "sp_opt_login_switch";
    public static final String SP_SMS_METHOD_CHANNEL = "sms_method_channel";
    /**
     * The SP_OTP_ keys here use their own constant names, in capitals, as values, so each stored
     * key equals the identifier that refers to it.
     */
    public static final String SP_OTP_SHORT_TIME = "SP_OTP_SHORT_TIME";
    public static final String SP_OTP_CODE_TIME = "SP_OTP_CODE_TIME";
    public static final String SP_OTP_CURRENT_PHONE = "SP_OTP_CURRENT_PHONE";
    public static final String SP_OTP_PIN_ID = "SP_OTP_PIN_ID";
    public static final String SP_OTP_CODE = "SP_OTP_CODE";
    public static final String SP_GMAIL = "gmail";
    public static final String SP_AREACODE = "sp_areacode";
    public static final String SP_PHONENUMBER = "phoneNumber";
    public static final String SP_NICKNAME = "nickname";
    public static final String SP_LOGIN_PAGE = "sp_login_page";
    /**
     * The stored string is "LOGIN_STATE", without the SP_ prefix, so searching saved data for the
     * constant's full name will not find it.
     */
    public static final String SP_LOGIN_STATE = "LOGIN_STATE";
    public static final String SP_QR_SWITCH = "qr_switch";
    public static final String SP_BATCH = "batch";
    public static final String SP_RE_PA = "repa_report_interval";
    public static final String SP_PARENT_CODE = "parent_code";
    public static final String SP_RELATED_ID = "related_id";
    public static final String SP_ALL_REPORT_TIMES = "all_report_times";
    public static final String SP_MAX_REPORT_TIMES = "max_daily_report_times";
    public static final String SP_DAILY_TIMES = "daily_report_times";
    /**
     * SP_CALENDAR_SWITCH ("calendarSwitch") and SP_CALENDER_SWITCH ("calender_switch") differ in
     * spelling and case, so they address two separate entries.
     */
    public static final String SP_CALENDAR_SWITCH = "calendarSwitch";
    public static final String SP_QR_SERVER_SWITCH = "qr_server_switch";
    public static final String SP_LIVE_SWITCH = "liveswitch";
    public static final String SP_PUSH_SWITCH = "pushswitch";
    public static final String SP_18_SWITCH = "18+switch";
    /**
     * SP_GCM_TOKEN stores under "gcmtoken" and SP_GCM_TOPICS under "gcm". Keys are matched whole,
     * not by prefix, so the shorter one does not overlap the longer.
     */
    public static final String SP_GCM_TOKEN = "gcmtoken";
    public static final String SP_GCM_TOPICS = "gcm";
    public static final String SP_DESCRIPTION = "describe";
    public static final String SP_TENJIN_SWITCH = "sp_tenjin_switch";
    public static final String SP_FB_SHARE_SWITCH = "SP_FB_SHARE_SWITCH";
    public static final String SP_GOOGLE_LOGIN_SWITCH = "sp_google_login_switch";
    public static final String SP_FB_LOGIN_SWITCH = "sp_fb_login_switch";
    public static final String SP_SHOW_FAQ = "sp_show_faq";
    public static final String SP_AVATAR = "avatar";
    public static final String SP_UPDATE_ID = "update_id";
    public static final String SP_USER_TOKEN = "user_token";
    public static final String SP_API_HEADER_TIME_DELTA = "time_delta";
    public static final String SP_TIMER_LOCAL_STEP = "localRotateStepTime";
    public static final String SP_PID = "pid";
    public static final String SP_DID = "did";
    public static final String SP_UID = "uid";
    public static final String SP_TEMP_ID = "temp_id";
    public static final String SP_ADID_LOCAL_KEY = "ADID_LOCAL_KEY";
    public static final String SP_SUBCHANNEL = "subChannel";
    public static final String SP_GUIDE_TIMER_TASK_LIST = "sp_timer_task_guide_list";
    public static final String SP_H5_BACK_HOST = "sp_h5_back_host";
    public static final String SP_H5_BACK_ARRAY_HOST = "sp_h5_back_array_host";
    public static final String SP_H5_BACK_ARRAY_HOST_GAME = "sp_h5_back_array_host_game";
    public static final String SP_H5_BACK_HOST_GAME = "sp_h5_back_host_game";
    public static final String SP_H5_BACK_ARRAY_HOST_POSITON = "sp_h5_back_array_host_position";
    public static final String SP_WEBVIEW_BACKUP_HOSTS = "sp_webview_backup_hosts_v280";
    public static final String SP_SEARCH_URL = "sp_search_url";
    public static final String SP_INNER_PUSH_TIMES = "innerPushTimes";
    /**
     * SP_READ_ARTICLE stores under the short string "red", which has no visible link to its name.
     * Match saved data by this value, not by the identifier.
     */
    public static final String SP_READ_ARTICLE = "red";
    public static final String SP_PUSH_DATA = "push_data";
    public static final String SP_PLAY_GAME = "play_game";
    public static final String SP_GUIDE_CHECKIN = "guide_checkIn";
    public static final String SP_GUIDE_GET_CHECKIN = "guide_checkIn_status";
    public static final String SP_GUIDE_EDIT = "guide_edit";
    public static final String SP_GUIDE_MAIN = "guide_main";
    public static final String SP_GUIDE_COINS = "guide_coins";
    public static final String SP_GUIDE_SWITCH = "guide_switch";
    public static final String SP_GUIDE_ONE_TIME = "guide_one_times";
    public static final String SP_GUIDE_MORE_TIME = "guide_more_times";
    public static final String SP_UTYPE = "utype";
    public static final String SP_FIRSTIN = "firstin";
    public static final String SP_FIRST_INSTALL = "first_install";
    public static final String SP_AWARD_NOTIFICATION = "AwardNotification";
    /**
     * The value reads "first_intsall_time", with letters in a different order from the constant
     * name. Since that exact string is the key, it must stay as written for earlier saved values
     * to be found.
     */
    public static final String SP_FIRST_INSTALL_Time = "first_intsall_time";
    public static final String SP_FIRST_INSTALL_TO_MINTEGRAL = "first_install_to_mintegral";
    public static final String SP_NEW_USER_TO_MINTEGRAL = "new_user_to_mintegral";
    public static final String SP_EARN_MONEY_PUSH = "earn_money_push";
    public static final String SP_FIRST_PERMISSION_ALTER = "permission_alter";
    /**
     * Like VIDEO_AD_TIME_OUT, MAIN_LOGIN_DIALOG, LOGIN_ALERT_MONEY, the POP_UP_ keys and
     * WHATAPP_NUM, this constant lacks the SP_ prefix. The prefix is only part of the Java name
     * and has no effect on the stored key.
     */
    public static final String NOTIFICATION_PERMISSION = "NOTIFICATION_PERMISSION";
    public static final String SP_FIRST_TAB_POS = "first_tab_position";
    /**
     * The value reads "sp_badge_seitch". As with every key here, only that exact string finds the
     * saved entry, whatever the constant is called.
     */
    public static final String SP_BADGE_SWITCH = "sp_badge_seitch";
    public static final String SP_BADGE_COUNT = "sp_badge_count";
    public static final String SP_HIDE_REWARD_POPUP = "hide_reward_popup";
    public static final String SP_EXIT_DATES = "sp_exit_dates";
    public static final String SP_TOTAL_SCORE = "total_score";
    public static final String SP_AWARD_CLICKTOTALSCORE = "award_clickTotalScore";
    public static final String SP_AWARD_CLICKLINKSCORE = "award_clickLinkScore";
    public static final String SP_AWARD_SHARESCORE = "award_shareScore";
    public static final String SP_AWARD_SHARE_COUNT = "award_share_count";
    public static final String SP_SHARE_CLICK_COUNT = "share_click_count";
    public static final String SP_SHOW_AD_DIALOG = "award_show_dialog";
    public static final String SP_SHOW_AD_SAVE_DATE = "award_save_date";
    public static final String SP_SHOW_UPDATE_DIALOG = "show_update_dialog";
    public static final String SP_READ_ARTICLE_TASK_FINSH = "article_task_finish";
    public static final String SP_IS_CHECK_VPN = "sp_is_check_vpn";
    public static final String SP_USER_AGE = "userAge";
    public static final String VIDEO_AD_TIME_OUT = "video_ad_time_out";
    /**
     * SP_RED_DOT_STATE, SP_UNIVERSAL_POPUP_DATE and SP_UNIVERSAL_POPUP_TIMES_TODAY are the only
     * values here that end in an underscore. Appending non-empty text to one of them gives a
     * string that equals no other value in this class.
     */
    public static final String SP_RED_DOT_STATE = "red_dot_state_";
    public static final String SP_MAIN_TABS_TO_HIDE = "sp_main_tabs_to_hide";
    public static final String SP_MAIN_TABS_Order = "sp_main_tabs_order";
    public static final String MAIN_LOGIN_DIALOG = "main_login_dialog";
    public static final String SP_IS_CONFIG_UPDATED = "isConfigUpdated";
    public static final String LOGIN_ALERT_MONEY = "login_alert_money";
    /**
     * The three POP_UP_ keys do not share one string prefix: the first two start with "pup_up_"
     * and the third with "pop_up_". Grouping stored entries by the string "pop_up_" would
     * therefore match only the third.
     */
    public static final String POP_UP_CONFIG = "pup_up_config";
    public static final String POP_UP_FROM_PUSH_URL = "pup_up_from_push_url";
    public static final String POP_UP_FROM_PUSH_CONTENT = "pop_up_from_push_content";
    public static final String SP_FULL_SCREEN_P = "full_screen";
    public static final String SP_FULL_SCREEN_SWITCH = "full_screen_switch";
    public static final String SP_FULL_SCREEN_OPEN_TIME = "full_screen_open_time";
    public static final String SP_FULL_SCREEN_NEW_DAY = "full_screen_newday";
    public static final String SP_FULL_SCREEN_SHOW_TIME = "full_screen_show_time";
    public static final String SP_FULL_SCREEN_SHOW_TIMES = "full_screen_times";
    public static final String SP_READ_ARTICLE_TASK_FINSH_NEW_DAY = "article_task_new_day";
    public static final String SP_DEEPLINK_FIRSTINSTALL = "deepLink_firstInstall";
    public static final String SP_FIRST_INSTALL_TO_DEEPLINK = "first_install_to_deeplink";
    public static final String SP_LAST_STEPS_FROM_BOOTUP = "sp_last_steps_from_bootup";
    /**
     * SP_STEPS_LAST ("last_steps") and SP_STEPS_LAST_SAVE_TIME ("last_time") use short, generic
     * values. A new key added to this class must not reuse either string, or the two constants
     * would share one entry.
     */
    public static final String SP_STEPS_LAST = "last_steps";
    public static final String SP_STEPS_LAST_SAVE_TIME = "last_time";
    public static final String SP_STEPS_NEW_DAY = "steps_new_day";
    public static final String SP_STEPS_TOTAL_DATA = "total_steps";
    public static final String SP_STEPS_TODAY = "today_steps";
    public static final String SP_STEPS_TODAY_NEW = "today_steps_new";
    public static final String SP_STEPS_CONVERTED_NUM = "converted_steps";
    public static final String SP_STEPS_HISTORY_7 = "steps_history";
    public static final String SP_SEVEN_STEPS = "seven_day_steps";
    public static final String SP_FIRST_OPEN_TIME = "firstopentime";
    public static final String SP_FIRST_GET_GOLD_COINS = "isFirstGetGoldCoins";
    public static final String SP_SHOW_DOTS = "sp_show_dots";
    public static final String SP_LOCAL_CITY = "sp_local_city";
    public static final String SP_HOROSCOPE_DATE = "sp_horoscope_date";
    public static final String SP_LANG_SWITCH = "sp_lang_switch";
    public static final String SP_USER_APPS = "UserAPPS";
    public static final String SP_BIND_INVITE_RELATIONSHIP = "sp_bind_invite_relationship";
    public static final String SP_ACTIVITY_POPUP_NEW = "AcPopupNewDay";
    public static final String SP_ACTIVITY_POPUP_TIMES = "AcPopupTimes";
    public static final String SP_ACTIVITY_POPUP_C_TIMES = "AcPopupCTimes";
    /**
     * The three SP_DIWALI_POPUP_ keys follow the same naming pattern as the SP_ACTIVITY_POPUP_
     * trio but store under their own strings, so the two sets never share entries.
     */
    public static final String SP_DIWALI_POPUP_NEW = "DiwaliPopupNewDay";
    public static final String SP_DIWALI_POPUP_TIMES = "DiwaliPopupTimes";
    public static final String SP_DIWALI_POPUP_C_TIMES = "DiwaliPopupCTimes";
    public static final String SP_STOP_TIMER_PROGRESS = "sp_stop_progress";
    public static final String SP_STOP_TIMER_NEW_ONE_DAY = "sp_stop_new_one_day";
    public static final String SP_STOP_TIMER_NEW_TWO_DAY = "sp_stop_new_two_day";
    public static final String SP_STOP_TIMER_NEW_THREE_DAY = "sp_stop_new_three_day";
    public static final String SP_STOP_TIMER_NEW_FOUR_DAY = "sp_stop_new_four_day";
    public static final String SP_SHADOW_CHECK = "shadow_check";
    public static final String SP_SHADOW_COUNT = "shadow_count";
    public static final String SP_SHADOW_TIME = "shadow_time";
    public static final String SP_SHADOW_LAST_TIME = "shadow_last_time";
    public static final String SP_SHADOW_MAX = "shadow_max";
    public static final String SP_SHADOW_INTERVAL = "shadow_interval";
    public static final String SP_SHADOW_DESTROY_COUNT = "shadow_destroy_count";
    public static final String SP_SHADOW_MAX_COUNT = "shadow_max_count";
    public static final String SP_SHADOW_MAX_DESTROY_COUNT = "shadow_max_destroy_count";
    public static final String SP_INTERVAL_H = "time_interval_for_hour";
    public static final String SP_INTERVAL_M = "time_interval_for_minute";
    public static final String SP_INTERVAL_S = "time_interval_for_second";
    public static final String SP_ME_DOT_SWITCH = "sp_me_dot_switch";
    public static final String SP_INVITER_FIRST_INSTALL = "sp_inviter_first_install";
    public static final String SP_UNIVERSAL_POPUP_DATE = "UniversalPopupDate_";
    public static final String SP_UNIVERSAL_POPUP_TIMES_TODAY = "UniversalPopupTimesToday_";
    public static final String SP_LOGIN_GUIDE_DATE = "LoginGuideDate";
    public static final String SP_LOGIN_GUIDE_DAYS = "LoginGuideDays";
    public static final String SP_LOGIN_GUIDE_TIMES_TODAY = "LoginGuideShowTimesToday";
    public static final String SP_SHOW_GAME_HOT = "show_game_hot";
    public static final String SP_SHOW_GAME_HOT_NEW = "show_game_hot_new_day";
    public static final String SP_SPLASH_AD_LAST_RECORD = "last_ad_record";
    public static final String SP_CALENDER_START_TIME = "CALENDER_START_TIME";
    public static final String SP_CALENDER_SWITCH = "calender_switch";
    public static final String SP_USE_TIME_OPEN = "SP_USE_TIME_OPEN";
    public static final String SP_SERVICE_USE_TIME_NEW = "SP_SERVICE_USE_TIME_NEW";
    public static final String SP_SEARCH_TYPE = "SP_SEARCH_TYPE";
    public static final String SP_IS_MIUI_CALENDAR_SWITCH = "SP_IS_MIUI_CALENDAR_SWITCH";
    public static final String SP_JS_NAME = "SP_JS_NAME";
    public static final String SP_GLOBAL_INIT = "global_initialized";
    public static final String SP_GLOBAL_QUERY_TIME = "global_query_time";
    public static final String SP_SERVER_TIME_TS = "server_time_ts";
    public static final String SP_USER_CONTACTS = "UserContacts";
    public static final String SP_DOWNLOAD_FEEDBACK = "download_feedback";
    /**
     * SP_SHOW_SCROLL_GUIDE stores under "scroll_new_day", not a form of its name, while
     * SP_SHOW_SCROLL holds "scroll_guide_show". Go by the values when matching saved data to these
     * constants.
     */
    public static final String SP_SHOW_SCROLL = "scroll_guide_show";
    public static final String SP_SHOW_SCROLL_GUIDE = "scroll_new_day";
    public static final String SP_SHOW_MESSAGE_DOTS = "sp_show_message_dots";
    public static final String SP_QR_LAST_RRAD_INDEX = "qr_last_read_index";
    public static final String SP_QR_DELETE_COUNT = "qr_delete_count";
    public static final String SP_QR_REFRESH_TIMES = "qr_refreshTimes";


    /**
     * WHATAPP_NUM stands apart after blank lines and lacks the SP_ prefix, but it is a key like
     * the rest, stored under "whatapp_num".
     */
    public static final String WHATAPP_NUM = "whatapp_num";
}
