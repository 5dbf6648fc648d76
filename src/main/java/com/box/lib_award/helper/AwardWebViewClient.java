/*
 * Serves the web pages inside the award screens, answering script and stylesheet requests from
 * files cached on disk. It also turns in-page links that use the app's own scheme into native
 * actions. The cache lookup depends on the count and names that JsPreloader writes to shared
 * preferences under SP_JS_NAME_size and SP_JS_NAME_i. Links are matched by URI authority, and
 * unknown authorities go to AdUriHandler. Every link with the app scheme and an authority is
 * consumed by returning true, and the pageType given at construction decides whether some actions
 * also finish the hosting activity.
 */
package com.box.lib_award.helper;

import ai.bitlabs.sdk.BitLabsSDK;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.ShareBean;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.utils.NotificationChecker;
import com.box.lib_common.utils.PermissionUtils2;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.web.BaseWebViewClient;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.videoad.VideoAds;
import com.box.lib_mkit_advertise.offerwall.FyberOfferWall;
import com.box.lib_mkit_advertise.thirdparty.IronSourceHelper;
import com.box.lib_social.share.ShareUtilsNewHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AwardWebViewClient extends BaseWebViewClient {
    /**
     * With this page type, inviteCode and navigation.push may finish the activity, and gotoGame
     * switches the main screen to tab 1.
     */
    public static int GAME_CENTER_PAGE_TYPE = 1;
    public static int DEFAULT_PAGE_TYPE = 0;

    private int pageType;
    private Activity activity;

    /**
     * Holds the elapsedRealtime in milliseconds of the last accepted unomer link. 0 means none
     * yet, so the first link passes whenever the device has been up more than 10 seconds.
     */
    private long lastUnomerSurveyTime = 0;

    public AwardWebViewClient(Activity activity, ViewGroup viewGroup, int pageType) {
        super(activity,viewGroup);
        this.activity = activity;
        this.pageType = pageType;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // When nothing has been stored this is 0, which leaves the name list empty and logs a
        // failed match for each script or stylesheet request.
        int jsPreloadCount = SharedPrefUtil.getInt(activity, "SP_JS_NAME_size", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                String url = request.getUrl().toString();
                // Only URLs ending in .js or .css are looked up; a query string after the
                // extension makes endsWith fail, so such requests go straight to default handling.
                if (url.endsWith(".js") || url.endsWith(".css")) {
                    List<String> jsNameList = new ArrayList<>();
                    for (int i = 0; i < jsPreloadCount; i++) {
                        String jsName = SharedPrefUtil.getString(activity, "SP_JS_NAME_" + i, null);
                        // An index whose name was never saved, such as one whose download threw,
                        // reads as null and is skipped.
                        if (jsName != null) {
                            jsNameList.add(jsName);
                        }
                    }
                    if (jsNameList.size() > 0) {
                        for (String jsName : jsNameList) {
                            // The request URL is turned into a cache name with the same helper
                            // JsPreloader used for the configured paths, so a match means a file
                            // was stored under this name.
                            if (TextUtils.equals(com.box.lib_common.preload.JsPreloader.buildCacheName(url), jsName)) {
                                File jsFile = new File(Constants.JS_FILE_PATH + jsName);
                                if(jsFile.exists()){
                                    DebugUtils.Logd("tag_webview","hit "+url);
                                    new LogReporter.Builder().build(activity).sendUntimedLog("proload_js_match_success", url, "");
                                    //获取本地已经缓存的js文件 代替原有js请求
                                    if (jsName.endsWith(".js")) {
                                        // A missing or unreadable file throws into the catch
                                        // below, which logs the failure and lets the request go to
                                        // the network.
                                        InputStream localJsStream =
                                                new FileInputStream(Constants.JS_FILE_PATH + jsName);
                                        return new WebResourceResponse("text/javascript", "utf-8", localJsStream);
                                    } else if (jsName.endsWith(".css")) {
                                        InputStream localJsStream =
                                                new FileInputStream(Constants.JS_FILE_PATH + jsName);
                                        return new WebResourceResponse("text/css", "utf-8", localJsStream);
                                    }
                                } else {
                                    new LogReporter.Builder().build(activity).
                                            sendUntimedLog("proload_js_match_failed", url, "no local file exist");
                                }
                            }
                        }
                    } else {
                        new LogReporter.Builder().build(activity).
                                sendUntimedLog("proload_js_match_failed", url, "jsBeanList size is 0");
                    }
                }

            } catch (Exception ex) {
                new LogReporter.Builder().build(activity).
                        sendUntimedLog("proload_js_match_failed", request.getUrl().toString(),
                        "url is " + request.getUrl().toString() + ",msg is" + ex.getMessage());
            }
        }

        // Reached on a miss, on any exception, or below Lollipop, leaving the request to
        // BaseWebViewClient.
        return super.shouldInterceptRequest(view, request);
    }


    /**
     * 有file 文件或者其他没有 authority 的 内容 直接返回 丢给 webview处理
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // When activity is null the URL is used unchanged; otherwise it passes through the two
        // CheckUtils rewrites before parsing.
        String replacedUrl = url;
        if (activity!=null){
            replacedUrl = CheckUtils.replace_packagename(CheckUtils.replace_gaid(url, activity.getApplicationContext()));
        }
        Uri uri = Uri.parse(replacedUrl);
        DebugUtils.Logd("VideoAds", "AwardWebViewClient," + replacedUrl);
        // Returning false lets the WebView load the URL itself. Only URLs whose scheme equals the
        // lower-cased app name and that carry an authority go on, which also keeps requireNonNull
        // below from throwing.
        if (!TextUtils.equals(uri.getScheme(), Constants.APP_NAME.toLowerCase()) || TextUtils.isEmpty(uri.getAuthority())) {
            return false;
        }
        // This is read once for all cases. Only inviteCode and navigation.push use it, and only
        // when pageType is GAME_CENTER_PAGE_TYPE and the value is exactly 1.
        String isCanFinishPage = uri.getQueryParameter("isCanFinishPage");
        switch (Objects.requireNonNull(uri.getAuthority())) {
            case "gotoMainHome":
                String navigationGuide = uri.getQueryParameter("isGuide");
                // isGuide=1 clears the guide_main flag and posts the welfare event before
                // navigating to main tab 0.
                if (TextUtils.equals(navigationGuide, "1")) {
                    SharedPrefUtil.saveBoolean(activity, "guide_main", false);
                    EventBus.getInstance().post(new RxEvent("RX_TO_SHOW_NEW_WELFARE"));

                }
                Routers.navigateToMainDefault(activity, 0);
                break;
            case "gotoForTimer":
                EventBus.getInstance().post(new RxEvent("RX_TO_MAIN_HOME_FOR_TIMER"));
                EventBus.getInstance().post(new RxEvent("RX_TO_MAIN_HOME"));
                break;
            case "gotoMainAward":
                Routers.navigateToMainDefault(activity, 0);
                break;
            case "profile":
                Routers.openEditProfile(activity, 1);
                break;
            case "gotoBattery":
                // If battery optimisation is already ignored, the page's text parameter is shown
                // as a toast instead of asking again.
                if (!PermissionUtils2.isIgnoringBatteryOptimizations()) {
                    PermissionUtils2.requestIgnoreBatteryOptimizations();
                } else {
                    String toastText = uri.getQueryParameter("text");
                    ToastUtils.showShortToast(activity, toastText);
                }
                break;
            case "gotoStep":
                Routers.openStep("");
                break;
            case "to_noti_setting":
                NotificationChecker.openNotificationSettings(activity);
                break;
            case "share":
                // shareType 3 opens contacts and leaves the switch early, so INVITE_LINKPATH is
                // not touched for that share.
                if (TextUtils.equals(uri.getQueryParameter("shareType"), "3")) {
                    String pathContacts = uri.getQueryParameter("linkPath");
                    Routers.openAwardContacts(pathContacts);
                    break;
                }
                String path = uri.getQueryParameter("path");
                // Appends rather than replaces: with INVITE_LINKPATH A and path B the result is
                // A;B, and an absent path appends the text null.
                Constants.INVITE_LINKPATH = Constants.INVITE_LINKPATH + ";" + path;
                String shareType = uri.getQueryParameter("shareType");
                String apk = uri.getQueryParameter("apk");
                String content = uri.getQueryParameter("content");
                String picSelect = uri.getQueryParameter("pic");
                String img = uri.getQueryParameter("img");
                ShareBean shareBean = new ShareBean();
                // Absent or empty numeric parameters become 0; a non-numeric value makes
                // Integer.parseInt throw NumberFormatException out of this method.
                shareBean.setType(TextUtils.isEmpty(shareType) ? 0 : Integer.parseInt(shareType));
                shareBean.setContent(content);
                shareBean.setApk(TextUtils.isEmpty(apk) ? 0 : Integer.parseInt(apk));
                shareBean.setPicSelect(TextUtils.isEmpty(picSelect) ? 0 : Integer.parseInt(picSelect));
                shareBean.setImg(img);
                ShareUtilsNewHelper.share(activity, shareBean);
                break;

            case "inviteCode":
                Routers.openAwardWebPage(Constants.MAIN_INVITECODE, "填写邀请码页面");
                if (pageType == GAME_CENTER_PAGE_TYPE && TextUtils.equals("1", isCanFinishPage)) {
                    activity.finish();
                }
                break;
            case "bitlabs":
                BitLabsSDK.Companion.show(activity);
                break;
            case "navigation.push":
                String userHomeUrl = uri.getQueryParameter("url");
                String type = uri.getQueryParameter("type");
                String playUrl = uri.getQueryParameter("id");
                String pageName = uri.getQueryParameter("pageName");
                String jumpType = uri.getQueryParameter("jumpType"); //用来游戏打开方式
                // type chooses how the url opens. playGame goes to the game browser with id and
                // jumpType, w tries an external browser, and anything else opens the award web
                // page.
                if (TextUtils.equals(type, "playGame")) {
                    Routers.openGameBrowser(activity, userHomeUrl, playUrl, jumpType);
                } else if (TextUtils.equals(type, "w")) {
                    Routers.tryOpenInChrome(activity, userHomeUrl);
                } else {

                    // Both substrings of a pair must be present. For example, a url containing
                    // summit and task sets DailyTask, while one matching neither pair leaves
                    // INVITE_LINKPATH as it was.
                    if (!TextUtils.isEmpty(userHomeUrl) && userHomeUrl.contains("inviteFriends") && userHomeUrl.contains("inviteFirst_task")) {
                        //新用户任务中的邀请好友任务
                        Constants.INVITE_LINKPATH = "NewUserTask";
                    } else if (!TextUtils.isEmpty(userHomeUrl) && userHomeUrl.contains("summit") && userHomeUrl.contains("task")) {
                        //每日任务中的邀请好友任务
                        Constants.INVITE_LINKPATH = "DailyTask";
                    }
                    Routers.openAwardWebWithContext(activity, userHomeUrl, pageName);
                }
                // Runs after any of the three branches, so the game center page closes once the
                // target has been opened.
                if (pageType == GAME_CENTER_PAGE_TYPE && TextUtils.equals("1", isCanFinishPage)) {
                    activity.finish();
                }
                break;
            case "horoscope":
                String birthDay = SharedPrefUtil.getString(activity, "sp_horoscope_date", "");
                // An empty saved date sends the user to date entry first; otherwise they go
                // straight to the horoscope.
                if (birthDay.isEmpty()) {
                    Routers.openHoroscopeDate();
                } else {
                    Routers.openHoroscope();
                }
                break;
            case "withdrawSuccess":
                Routers.openMainActivity(activity, true);
                break;
            case "NewUserSurvey":
                Routers.openFinStart(uri.getQueryParameter("qualified"), uri.getQueryParameter("url"));
                break;
            case "unomer":
                // elapsedRealtime is unaffected by wall-clock changes. The timestamp only moves
                // when more than 10 000 ms have passed, so links inside the window keep measuring
                // from the earlier accepted one.
                long spaceTime = SystemClock.elapsedRealtime() - lastUnomerSurveyTime;
                if (spaceTime > 10 * 1000) {
                    Log.d("UnomerSurvey", "greater then 10");
                    lastUnomerSurveyTime = SystemClock.elapsedRealtime();
                } else {
                    Log.d("UnomerSurvey", "less then 10");
                }

                break;
            case "tapjoy":
                break;
            case "theoremreach":
                break;
            case "videoAd":
                String location = uri.getQueryParameter("location");
                // location must be a decimal integer; the loading event is posted before parseInt,
                // so a non-numeric value throws after loading has been signalled.
                if (location != null && !location.isEmpty()) {
                    EventBus.getInstance().post(new RxEvent("Rx_start_loading"));
                    int adId = Integer.parseInt(location);
                    MkitAdManager.loadVideoAd(null, activity, adId, "", "", -1, VideoAds.mkitAdCallBack, VideoAds.mkitAdListener);
                }
                break;
            case "mintegral":
                EventBus.getInstance().post(new RxEvent("ad_show_mintegral", "-1", -1, null));
                break;
            case "articleList":
                Routers.openAwardShareTask();
                break;
            case "gotoGame":
                // Only the game center page switches the main screen to tab 1; the event is posted
                // for every page type.
                if (pageType == GAME_CENTER_PAGE_TYPE) {
                    Routers.navigateToMainDefault(activity, 1);
                }
                EventBus.getInstance().post(new RxEvent("RX_TO_GAME_CENTER"));
                break;
            case "gotoLogin":
                String loginPath = uri.getQueryParameter("linkPath");
                Routers.openTappyLoginAward(activity, 101, loginPath, Routers.defaultLoginType);
                break;
            case "closeAdWithSDK":
                EventBus.getInstance().post(new RxEvent("RX_AD_CLOSE_NEW"));
                break;
            case "ironSource":
                IronSourceHelper.showIronSource(activity);
                break;
            case "ad":
                MkitAdManager.handleAdDeepLink(activity, uri);
                break;
            case "yuno":
                String yunoSource = uri.getQueryParameter("rate");
                Routers.openYunoSurvey(yunoSource);
                break;
            case "checkinSDKAD":
                String mkitAdLocation = uri.getQueryParameter("location");
                if (mkitAdLocation != null && !mkitAdLocation.isEmpty()) {
                    // Follows the same integer rule as videoAd, but here only the parsed id is
                    // posted as an event and nothing is loaded.
                    int checkinAdId = Integer.parseInt(mkitAdLocation);
                    EventBus.getInstance().post(new RxEvent("Rx_show_videoads", checkinAdId));
                }
                break;
            case "fyber":
                FyberOfferWall.show(activity);
                break;
            case "showFullScreenAD":
                EventBus.getInstance().post(new RxEvent("showFullScreenAD", uri.toString()));
                break;
            default:
                // Any other authority, including ones AdUriHandler does not recognise, still ends
                // by returning true, so the WebView never loads such a link.
                AdUriHandler.handleAdUri(activity, uri);
                break;
        }
        return true;
    }
}
