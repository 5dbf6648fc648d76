/*
 * Holds mutable public statics that any code in the process can read and reassign, and one method
 * that rewrites the host fields from a system property. The initialisers run once when the class
 * loads. Derived fields such as APP_FILEPROVIDER, SHOW_NAME and the sdcard paths are computed from
 * APP_PACKAGENAME and APP_NAME at that moment. Reassigning those names later therefore does not
 * carry over to the derived values.
 */
package com.box.lib_apidata;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide settings: server hosts (BaseApplication.initConstant fills most of them), app
 * identity, H5 pages, ad keys, push sources and a few runtime flags shared between screens.
 */
public class Constants {

    // Server hosts and their test twins (a build whose APP_VER ends in ".111" uses the test ones).
    public static String BASE_URL = "https://api.m.appbackend.example/";
    /**
     * Each test twin is a separate field from its live host. applyBackendSetting gives both fields
     * of a pair the same value, so after it runs, choosing live or test no longer changes the
     * host.
     */
    public static String BASE_URL_TEST = "http://test.api.m.appbackend.example/";
    public static String LOG_URL = "http://stat.statsbackend.example/";
    /**
     * LOG_URL and LOG_URL_TEST start out equal, so for the log host the live-or-test choice makes
     * no difference even before applyBackendSetting runs.
     */
    public static String LOG_URL_TEST = "http://stat.statsbackend.example/";
    public static String AWARD_URL = "https://api.award.m.appbackend.example/award/";
    public static String AWARD_URL_TEST = "http://testapi.award.m.appbackend.example/award/";
    public static String PUSH_URL = "https://ps.m.appbackend.example/";
    public static String PUSH_URL_TEST = "http://testapi.mid.appbackend.example/";
    public static String SHARE_URL = "http://share.sharebackend.example/";
    public static String SHARE_URL_TEST = "http://test.share.sharebackend.example/";
    public static String AD_URL = "https://adapi.m.appbackend.example/";
    public static String AD_URL_TEST = "http://test.api.m.appbackend.example/";
    public static String MESSAGE_URL = "https://message.m.appbackend.example/";
    public static String MESSAGE_URL_TEST = "http://test.message.m.appbackend.example/";
    public static String CONFIG_URL = "https://config.m.appbackend.example/";
    /**
     * Named TEST_CONFIG_URL rather than CONFIG_URL_TEST, yet applyBackendSetting sets it together
     * with CONFIG_URL as a pair.
     */
    public static String TEST_CONFIG_URL = "http://test.config.m.appbackend.example/";
    /**
     * ACCOUNT_URL, SMS_URL and the hosts after it have no test twin, so applyBackendSetting sets
     * just one field for each of them.
     */
    public static String ACCOUNT_URL = "https://account.m.appbackend.example/";
    public static String SMS_URL = "https://sms.m.appbackend.example/";
    public static String MINTEGRAL_CALLBACK_URL = "https://callback.m.appbackend.example/";
    public static String HOROSCOPE_HOST = "https://horoscope.api.example/";
    public static String YUNO_SURVEY_HOST = "https://survey.api.example/";

    // App identity, sent with every request.
    public static String APP_VER = "1.0.0";
    public static String APP_NAME = "BoxNews";
    public static String APP_PACKAGENAME = "com.box.module_wangkasual2";
    public static String PUB_CHANEL = "1000";
    /**
     * Computed once from APP_PACKAGENAME when the class loads. Reassigning APP_PACKAGENAME later
     * leaves this value unchanged, so both fields have to be set if the package changes.
     */
    public static String APP_FILEPROVIDER = APP_PACKAGENAME + ".fileprovider";
    public static String APP_GP_LINK = "https://play.google.com/store/apps/details?id=";
    /**
     * Copied from APP_NAME when the class loads, so it keeps the initial name even if APP_NAME is
     * reassigned.
     */
    public static String SHOW_NAME = APP_NAME;

    // Request signing (X-Ca-App-Key) and AES-128 body encryption key.
    public static String APP_KEY = "box_android_app";
    public static String SECRET = "k7Il0Fg5Sa0Wu2Is";

    // Identity of this device and user.
    public static String DEFAULT_UID = "-1";
    public static String DID = "";
    public static String ADID = "";
    public static boolean IS_NEW_DEVICE = false;
    public static double LOCATION_LNG = -1;
    public static double LOCATION_LAT = -1;
    public static String LOGIN_FB_TYPE = "1";
    public static String LOGIN_PN_TYPE = "3";
    public static String LOGIN_GP_TYPE = "5";

    // Phone OTP providers.
    public static String NEW_OTP_APP_ID_INFOBIN = "YOUR_OTP_APP_ID";
    public static String NEW_OTP_MESSAGE_ID_INFOBIN = "YOUR_OTP_MESSAGE_ID";
    public static String NEW_OTP_AUTHKEY_MSG = "YOUR_OTP_AUTHKEY";
    public static String NEW_OTP_TEMPLATE_ID_MSG = "YOUR_OTP_TEMPLATE_ID";
    public static String TENJIN_API_KEY = "YOUR_TENJIN_API_KEY";

    // H5 pages.
    public static String H5_HOST = "https://h5.m.appbackend.example/";
    public static String H5_HOST_GAME = "https://h5.m.appbackend.example/game/";
    public static String EARN_MONEY = "https://h5.m.appbackend.example/earn/";
    public static String EARN_MONEY_TASK = "https://h5.m.appbackend.example/earn/task";
    public static String INVITE_URL = "https://h5.m.appbackend.example/invite/";
    public static String WITHDRAW = "https://h5.m.appbackend.example/withdraw";
    public static String ME_FAQ = "https://h5.m.appbackend.example/faq";
    public static String ME_INVITEFRIEND = "https://h5.m.appbackend.example/invite/friend";
    public static String ME_RANKING_LIST = "https://h5.m.appbackend.example/ranking";
    public static String MAIN_ACCOUNT = "https://h5.m.appbackend.example/account";
    public static String MAIN_INVITECODE = "https://h5.m.appbackend.example/invite/code";
    public static String OFFER_WALL = "https://h5.m.appbackend.example/offerwall";
    public static String REPORT_H5_HOST = "https://h5.m.appbackend.example/report/";
    /**
     * Ends in code=, so callers append a code value. applyBackendSetting keeps that same suffix.
     */
    public static String DOWNLOAD_APK_URL = "https://h5.m.appbackend.example/download?code=";
    /**
     * Contains a %s placeholder that String.format fills with the query. applyBackendSetting keeps
     * the placeholder, so callers format it the same way in both cases.
     */
    public static String BASE_BROWSER_URL = "https://search.appbackend.example/search?q=%s";
    /**
     * Unlike the other hosts, this value has no scheme and no trailing slash, and
     * applyBackendSetting leaves it unchanged.
     */
    public static String YMOBI_INTERACTIVEAD_URL = "interactive.ad.example";
    public static String EARN_MONEY_PAGE_ID = "earn_money";
    public static String GAME_PAGE_ID = "game";

    // Local paths (BaseApplication.initConstant sets SPLASHAD_PATH and JS_FILE_PATH).
    public static String SPLASHAD_PATH = "/sdcard/" + APP_NAME + "/SplashImage/";
    public static String JS_FILE_PATH = "/sdcard/" + APP_NAME + "/web/";
    public static String APK_PATH = "/sdcard/" + APP_NAME + "/apk/";
    public static String CAMERA_IMG = "/sdcard/" + APP_NAME + "/camera/";
    public static String VIDEO_UPLOAD_THUMBS = "/sdcard/" + APP_NAME + "/thumbs/";
    public static String VIDEO_DOWNLOAD_PATH = "/sdcard/" + APP_NAME + "/video/";

    // Push.
    public static final int PUSH_FROM_FCM = 1;
    public static final int PUSH_FROM_MI = 2;
    public static final int PUSH_FROM_QUICK_READ = 3;
    public static final int PUSH_FROM_HISTORY = 4;
    public static final int PUSH_FROM_INNER = 5;
    public static final int PUSH_FROM_FULLSCREEN = 8;
    public static String PUSH_POP_UP = "1";
    public static String PUSH_NON_POPUP = "0";
    public static String NotifPath = "com.box.lib_push.receiver.NotificationReceiver";
    public static String AWARD_TOPIC = "award_";
    public static String GAME_TOPIC = "game_";
    public static String STEPS_TOPIC = "steps_";
    public static String INVITE_TOPIC = "invite_";

    // Ads.
    public static String WEBSITE_NAVIGATION_ADKEY = "roz_5_155135666133017";
    public static String WEBSITE_SEARCH_ADKEY = "roz_4_website_search";
    public static String ME_PAGE_BANNER_ADKEY = "roz_4_me_banner";
    public static int ARTICLE_INNER_AD_SECTION = 0;
    public static boolean SHOW_AD = false;
    public static boolean WEBSITE_AD_LOADED = false;
    public static boolean WEBSITE_NAVIGATION_LOADED = false;

    // Rewards.
    public static boolean AWARD_OP = true;
    public static boolean GUIDE_ME_DIALOG_SHOW = true;
    public static boolean GUIDE_EARN_DIALOG_SHOW = true;
    public static boolean ISSHOWACTIVITYPOPU = true;
    public static String FINANCIAL_TASKID = "52";
    public static int INVITE_FROM_MANUAL = 1;
    public static String INVITE_LINKPATH = "";
    /**
     * Unlike the int fields around it, this is a boxed Integer. Arithmetic with it unboxes the
     * value, which throws NullPointerException if the field is ever set to null.
     */
    public static Integer coinRsRatio = 1000;
    public static int CONVERT_RATE = 100;
    public static int MAX_CONVERT_TIMES = 10;
    public static int MIN_CONVERT_STEP = 100;
    public static int TOTAL_AWARD_STEP = 10000;
    /**
     * A single HashMap instance shared by the whole process, starting empty. Entries put by one
     * screen are visible to every other reader.
     */
    public static Map<String, Integer> USETIMETASK = new HashMap<>();

    // Screen state shared between pages.
    public static int VIDEO_CACHE_SIZE = 100;
    public static String LOCAL_CID = "";
    public static int WEMEDIA_STATE = -1;
    public static int INTENT_POS = -1;
    public static boolean CHANGE_LAN = false;
    public static boolean SETTING_LANG_RESULT_CHANGE = false;
    public static boolean SETTING_LANG_RESULT_CHANGE2 = false;
    public static boolean GLOBAL_INITIALIZED = false;
    public static boolean FLOATING_BUTTON_TRY_AGAIN = false;

    // With -Dbox.backend=<base url> every host (and its test twin) points at the local backend stand-in.
    public static void applyBackendSetting() {
        String baseUrl = System.getProperty("box.backend");
        // An unset or empty property returns at once and leaves every host field at its current
        // value.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return;
        }
        // Each chained assignment gives the test twin and the live field the same string. For
        // example, with a base of B/ both BASE_URL and BASE_URL_TEST become B/api/. The suffixes
        // are appended directly, so the base must end with a slash, or segments run together.
        BASE_URL = BASE_URL_TEST = baseUrl + "api/";
        LOG_URL = LOG_URL_TEST = baseUrl + "stat/";
        AWARD_URL = AWARD_URL_TEST = baseUrl + "award/";
        PUSH_URL = PUSH_URL_TEST = baseUrl + "push/";
        SHARE_URL = SHARE_URL_TEST = baseUrl + "share/";
        AD_URL = AD_URL_TEST = baseUrl + "ad/";
        MESSAGE_URL = MESSAGE_URL_TEST = baseUrl + "message/";
        CONFIG_URL = TEST_CONFIG_URL = baseUrl + "config/";
        ACCOUNT_URL = baseUrl + "account/";
        SMS_URL = baseUrl + "sms/";
        MINTEGRAL_CALLBACK_URL = baseUrl + "callback/";
        HOROSCOPE_HOST = baseUrl + "horoscope/";
        YUNO_SURVEY_HOST = baseUrl + "survey/";
        // Set to a page path under static/ rather than a folder ending in a slash like the other
        // hosts.
        REPORT_H5_HOST = baseUrl + "static/report.html";
        H5_HOST = baseUrl + "h5/";
        // EARN_MONEY, and below it INVITE_URL, end without a slash here, whereas their initial
        // values end with one, so a caller appending to them must add its own separator.
        EARN_MONEY = baseUrl + "h5/earn";
        EARN_MONEY_TASK = baseUrl + "h5/earn/task";
        OFFER_WALL = baseUrl + "h5/offerwall";
        DOWNLOAD_APK_URL = baseUrl + "h5/download?code=";
        INVITE_URL = baseUrl + "h5/invite";
        WITHDRAW = baseUrl + "h5/withdraw";
        ME_FAQ = baseUrl + "h5/faq";
        ME_INVITEFRIEND = baseUrl + "h5/invitefriend";
        ME_RANKING_LIST = baseUrl + "h5/ranking";
        MAIN_ACCOUNT = baseUrl + "h5/account";
        MAIN_INVITECODE = baseUrl + "h5/invitecode";
        H5_HOST_GAME = baseUrl + "h5/game/";
        // Fields not set in this method keep their current values, such as
        // YMOBI_INTERACTIVEAD_URL, the page ids, local paths, keys and identity fields.
        BASE_BROWSER_URL = baseUrl + "search?q=%s";
    }
}
