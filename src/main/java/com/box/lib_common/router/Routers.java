/*
 * Collects the app's screen navigation as static methods that build ARouter postcards for fixed
 * route paths, attach extras under fixed keys and call navigation, either with a given Context or
 * Activity or with none. Calls that can come from push, quick-bar or share entry points pass their
 * postcard through applyLaunchFlags, which picks task flags from the first running task that
 * ActivityManager reports. Main-screen navigation gets its route from getMainRoute; navigateToMain
 * also checks that getMainActivityClassName resolves through the PackageManager, posts tab events
 * on the EventBus and then picks flags by context type and foreground status. Methods taking an
 * Activity and a request code launch for a result, so that Activity gets the outcome. pushedKeys
 * is shared static state that stops openMainActivityOnce from repeating a key.
 */
package com.box.lib_common.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.camera.CameraMedia;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.utils.AppUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.utils.BrowserUtils;
import com.box.lib_common.utils.PlayUrlUtils;
import com.box.lib_common.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Routers {

    /**
     * Login type value for the default flow, sent under the loginType extra by callers of
     * openTappyLoginAward that choose it.
     */
    public static int defaultLoginType = 1;
    /**
     * Login type value that openTappyLoginAwardWithStatus always sends under the loginType extra.
     */
    public static int tappyLoginType = 2;
    /**
     * Keys already handled by openMainActivityOnce. The set is public and static, so a key stays
     * in it for the life of the process unless other code removes it. It is a plain HashSet, so
     * concurrent callers must not add to it from several threads at once.
     */
    public static Set<String> pushedKeys = new HashSet<>();

    public static void openSetting(Context context) {
        ARouter.getInstance().build("/setting/activity/setting")
                .navigation(context);
    }

    /**
     * Opens the article detail route, passing news as an object extra, so news must be a type
     * ARouter's serialization service can handle.
     */
    public static void openArticleDetail(Context context, Object news, String comeFrom, int taskCount, int position, int afrom) {
        Postcard postcard = ARouter.getInstance()
                .build("/pgc/activity/ArticleDetail")
                .withString("from", comeFrom)
                .withObject("news", news)
                .withInt("taskCount", taskCount)
                .withInt("position", position)
                .withInt("afrom", afrom);
        // Launch flags are added only for push, quickbar and share sources, which may start from
        // outside the app's own task. TextUtils.equals treats a null comeFrom as unequal, so a
        // null source navigates with no extra flags. For example, comeFrom "push" gets NEW_TASK
        // plus CLEAR_TASK or CLEAR_TOP, while "feed" navigates with none.
        if (TextUtils.equals(comeFrom, "push") || TextUtils.equals(comeFrom,
                "quickbar") || TextUtils.equals(comeFrom, "share")) {
            applyLaunchFlags(postcard);
        }
        postcard.navigation(context);
    }

    /**
     * ptype and atype arrive as strings and are sent as ints. A null string becomes -1, and a
     * non-numeric one makes Integer.valueOf throw NumberFormatException out of this method before
     * any navigation. For example, "3" is sent as 3 and null is sent as -1.
     */
    public static void openArticleDetailNew(Context context, Object news, String comeFrom, int taskCount, int position, int afrom,String ptype,String atype) {
        Postcard postcard = ARouter.getInstance()
                .build("/pgc/activity/ArticleDetailNew")
                .withString("from", comeFrom)
                .withObject("news", news)
                .withInt("taskCount", taskCount)
                .withInt("position", position)
                .withInt("ptype", ptype==null?-1:Integer.valueOf(ptype))
                .withInt("atype", atype==null?-1:Integer.valueOf(atype))
                .withInt("afrom", afrom);
        if (TextUtils.equals(comeFrom, "push") || TextUtils.equals(comeFrom,
                "quickbar") || TextUtils.equals(comeFrom, "share")) {
            applyLaunchFlags(postcard);
        }
        postcard.navigation(context);
    }

    public static void openArticleDetailWithPlay(Context context, Object news, String comeFrom, int taskCount, int position, int afrom) {
        // The cast throws ClassCastException if news is not a NewsFeedItem, and getPlayUrl must
        // not return null for the contains check below.
        NewsFeedItem newsFeedItem = (NewsFeedItem) news;
        // Both tests must hold for the URL to take the play path: the substring check and
        // PlayUrlUtils.isPlayUrl. Any other URL falls through to the ArticleDetailNew route.
        if (newsFeedItem.getPlayUrl().contains("piccle") && PlayUrlUtils.isPlayUrl(newsFeedItem.getPlayUrl())) {
            String playUrl = newsFeedItem.getPlayUrl();
            // The play URL is handed to PlayUrlUtils with the item's channel id before the item's
            // URL is opened in the browser through BrowserUtils.
            PlayUrlUtils.handlePlayUrl(context, playUrl, newsFeedItem.getCid());
            newsFeedItem.setPlayUrl(playUrl);
            BrowserUtils.openUrl(context, newsFeedItem.getPlayUrl());
        } else {
            // This branch uses the ArticleDetailNew route but sends no ptype or atype extras,
            // unlike openArticleDetailNew.
            Postcard postcard = ARouter.getInstance()
                    .build("/pgc/activity/ArticleDetailNew")
                    .withString("from", comeFrom)
                    .withObject("news", news)
                    .withInt("taskCount", taskCount)
                    .withInt("position", position)
                    .withInt("afrom", afrom);
            if (TextUtils.equals(comeFrom, "push") || TextUtils.equals(comeFrom,
                    "quickbar") || TextUtils.equals(comeFrom, "share")) {
                applyLaunchFlags(postcard);
            }
            postcard.navigation(context);
        }
    }

    public static void placeholderVideoDetail(NewsFeedItem feedItem, String comeFrom, int taskCount, long currentPosition, boolean from) {

    }

    public static void placeholderVideoDetailWithType(NewsFeedItem feedItem, String comeFrom, int taskCount, long currentPosition, boolean from, int afrom) {

    }

    /**
     * cameraMedias is cast to ArrayList so it can go in as a parcelable list, so callers must pass
     * an ArrayList. Any other List type throws ClassCastException here.
     */
    public static void openFeedBack(List<CameraMedia> cameraMedias, String content, String whatsNum, String comefrom) {
        ARouter.getInstance().build("/setting/FeedBackPostActivity").
                withParcelableArrayList("CameraMedias", (ArrayList<? extends Parcelable>) cameraMedias).
                withString("content", content).
                withString("whatsNum", whatsNum).
                withString("comFrom", comefrom).
                navigation();
    }

    public static void openPostPreview(int position, List<CameraMedia> cameraMedias) {
        // The media list must be an ArrayList for the same cast as in openFeedBack. The fade
        // animations are applied as the route's enter and exit transition.
        ARouter.getInstance()
                .build("/setting/PostPreActivity")
                .withParcelableArrayList("CameraMedia", (ArrayList<? extends Parcelable>) cameraMedias)
                .withInt("position", position)
                .withTransition(R.anim.fade_in, R.anim.fade_out)
                .navigation();
    }

    /**
     * The arguments map to differently named extras: taskCount goes under "position", from under
     * "wemedia" and currentPosition under "videoPosition".
     */
    public static void openUgcDetail(NewsFeedItem ugcItem, boolean fromComment, String comeFrom, int taskCount, long currentPosition, boolean from, int afrom) {
        Postcard postcard = ARouter.getInstance()
                .build("/ugc/activity/detail")
                .withObject("news", ugcItem)
                .withBoolean("fromComment", fromComment)
                .withBoolean("wemedia", from)
                .withString("comeFrom", comeFrom)
                .withInt("position", taskCount)
                .withInt("afrom", afrom)
                .withLong("videoPosition", currentPosition);
        // Only push and share get launch flags here; quickbar is not in the list, unlike the
        // article detail methods.
        if (TextUtils.equals(comeFrom, "push") || TextUtils.equals(comeFrom, "share")) {
            applyLaunchFlags(postcard);
        }
        postcard.navigation();
    }

    /**
     * Extra names differ from parameter names: uId goes under "tid", type under "atype", state
     * under "sourceId", result under "stid" and the comefrom flag under "isReview".
     */
    public static void openReport(String uId, int type, int state, String channelId, int result, String from, boolean comefrom) {
        ARouter.getInstance().build("/setting/activity/reportnew")
                .withString("tid", uId)
                .withInt("atype", type)
                .withInt("sourceId", state)
                .withString("cid", channelId)
                .withInt("stid", result)
                .withString("from", from)
                .withBoolean("isReview", comefrom)
                .navigation();
    }

    /**
     * The post list saved as JSON under "jsodetail", opened at its first post.
     */
    public static void openPostDetailList(String comeFrom) {
        // Uses the same route as openUgcDetail but sends only comeFrom, with no news item or
        // position extras.
        Postcard postcard = ARouter.getInstance()
                .build("/ugc/activity/detail")
                .withString("comeFrom", comeFrom);
        if (TextUtils.equals(comeFrom, "push") || TextUtils.equals(comeFrom, "share")) {
            applyLaunchFlags(postcard);
        }
        postcard.navigation();
    }

    /**
     * The "from" extra is always the literal "show", whatever comeFrom holds, and taskCount is
     * sent under "position".
     */
    public static void openShowDetail(NewsFeedItem show, String comeFrom, int taskCount, boolean weMedia, int afrom) {
        Postcard postcard =
                ARouter.getInstance()
                        .build("/show/activity/detail")
                        .withObject("show", show)
                        .withString("comeFrom", comeFrom)
                        .withBoolean("weMedia", weMedia)
                        .withString("from", "show")
                        .withInt("afrom", afrom)
                        .withInt("position", taskCount);
        if (TextUtils.equals(comeFrom, "push") || TextUtils.equals(comeFrom, "share")) {
            applyLaunchFlags(postcard);
        }
        postcard.navigation();
    }

    /**
     * Uses the same push/share flag rule as openShowDetail and sends the item under the "video"
     * key.
     */
    public static void openYoutubeDetail(NewsFeedItem video, String comeFrom, int taskCount, boolean weMedia, int afrom) {
        Postcard postcard = ARouter.getInstance()
                .build("/youtube/YoutubeWebDetailActivity")
                .withObject("video", video)
                .withString("comeFrom", comeFrom)
                .withBoolean("weMedia", weMedia)
                .withInt("afrom", afrom)
                .withInt("position", taskCount);
        if (TextUtils.equals(comeFrom, "push") || TextUtils.equals(comeFrom, "share")) {
            applyLaunchFlags(postcard);
        }
        postcard.navigation();
    }

    public static void openRankingList(String todaySteps, String rankyourself, String rankPercent) {
        ARouter.getInstance().build("/award/RankinglistActivity").withString("todaySteps", todaySteps).withString("rankyourself", rankyourself).withString("rankPercent", rankPercent).navigation();
    }

    public static void openAwardShareTask() {
        ARouter.getInstance().build("/award/awardsharetaskactivity").navigation();
    }

    public static void openStep(String comeFrom) {
        // comeFrom is sent under the qrParameter key, the same key navigateToMain uses for its
        // source string.
        ARouter.getInstance().build("/step/StepActivity").withString("qrParameter", comeFrom).navigation();
    }

    /**
     * Starts a fresh task when no activity is running, otherwise brings the target to the top of a new task.
     */
    @SuppressLint("WrongConstant")
    private static Postcard applyLaunchFlags(Postcard postcard) {
        // Reads running tasks through the application's ActivityManager, so it does not depend on
        // any caller context.
        ActivityManager mActivityManager = (ActivityManager) BaseApplication.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Asks for at most one task, the most recent. If that task holds no activities, the
            // target starts as a fresh task that clears any leftovers; otherwise it is brought to
            // the top of a task with the activities above it cleared.
            List<ActivityManager.RunningTaskInfo> forgegrou = mActivityManager.getRunningTasks(1);
            if (forgegrou.size() > 0) {
                if (forgegrou.get(0).numActivities == 0) {
                    postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } else {
                // An empty task list, or any exception from the query, falls back to a fresh
                // cleared task.
                postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        } catch (Exception e) {
            postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // The postcard is changed in place, so callers can ignore the returned reference, as they
        // all do here.
        return postcard;
    }

    /**
     * 去主页面
     *
     * @param activity
     * @param clearTask
     */
    @SuppressLint("WrongConstant")
    public static void openMainActivity(Activity activity, boolean clearTask) {
        try {
            // When already in a main screen and no task clear is asked for, nothing is done, to
            // avoid stacking another main screen. The test is a substring match on the class name,
            // so any class whose name contains "MainActivity" counts.
            if (activity.getClass().getName().contains("MainActivity") && !clearTask) {
                return;
            }
            String router = getMainRoute(Constants.APP_PACKAGENAME);
            if (TextUtils.isEmpty(router)) {
                return;
            }
            // With clearTask the route starts a new task that replaces the current one and uses no
            // caller context. Without it, the existing main screen is brought forward through
            // CLEAR_TOP and SINGLE_TOP, started from the given activity.
            if (clearTask) {
                ARouter.getInstance().build(router).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
            } else {
                if (activity != null) {
                    ARouter.getInstance().build(router).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(activity);
                }
            }
        } catch (Exception e) {
            // Any exception during routing is logged and swallowed, so a caller gets no signal
            // that navigation failed.
            Log.e("Routers", "to main error");
        }
    }

    /**
     * Runs openMainActivity at most once for each uuid while that key stays in pushedKeys. The key
     * is added before navigation, so a failed navigation still counts as done. A null uuid is a
     * valid HashSet key, so all null calls share one slot.
     */
    public static void openMainActivityOnce(Activity activity, boolean clearTask, String uuid) {
        if (pushedKeys.contains(uuid)) {
            return;
        }
        pushedKeys.add(uuid);
        openMainActivity(activity, clearTask);
    }

    /**
     * 去主页面
     *
     * @param activity
     */
    @SuppressLint("WrongConstant")
    public static void openMainWithAd(Activity activity, String adKey, RozAdBean adInfo) {
        // Goes to the main screen with CLEAR_TOP and SINGLE_TOP from the given activity. The
        // splash ad extras are attached only when both adKey and adInfo are non-null; if only one
        // is present, neither is sent.
        try {
            String router = getMainRoute(Constants.APP_PACKAGENAME);
            if (TextUtils.isEmpty(router)) {
                return;
            }
            if (adKey != null && adInfo != null) {
                ARouter.getInstance().build(router)
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .withString("ad_key", adKey)
                        .withObject("splash_ad", adInfo).navigation(activity);
            } else {
                ARouter.getInstance().build(router).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(activity);
            }
        } catch (Exception e) {
            Log.e("Routers", "to main error");
        }
    }

    public static void openMainHome() {

    }

    @SuppressLint("WrongConstant")
    public static void navigateToMainDefault(Context context, int showTab) {
        // Delegates with an empty source, which navigateToMain treats as no qrParameter extra.
        navigateToMain(context, showTab, "");
    }

    public static void navigateToMainByType(Context context, int showTab, String comeFrom) {
        navigateToMain(context, showTab, comeFrom);
    }

    @SuppressLint("WrongConstant")
    public static void navigateToMain(Context context, int showTab, String comeFrom) {
        try {
            // getMainRoute returns a fixed path, so the empty check only matters if that return
            // value changes.
            String router = getMainRoute(Constants.APP_PACKAGENAME);
            if (TextUtils.isEmpty(router)) {
                return;
            }
            Postcard noticeCard = ARouter.getInstance().build(router);
            if (!TextUtils.isEmpty(comeFrom)) {
                noticeCard.withString("qrParameter", comeFrom);
            }
            // Builds an explicit intent for the main activity class to learn whether it resolves
            // in this package. If it does not, the postcard gets the task-based flags from
            // applyLaunchFlags and no tab events are posted.
            Intent testIntent = new Intent();
            testIntent.setClassName(Constants.APP_PACKAGENAME, getMainActivityClassName());
            PackageManager pm = BaseApplication.getApplication().getPackageManager();
            ResolveInfo resolveInfo = pm.resolveActivity(testIntent, 0);
            if (resolveInfo == null) {
                DebugUtils.Logd("box_push","【Routers】-> toMainActivity -> getPushPostcard");
                applyLaunchFlags(noticeCard);
            } else {
                DebugUtils.Logd("box_push","【Routers】-> toMainActivity -> RxBus.getDefault().post");
                // Tab events are posted before any navigation decision. Value 0 posts the
                // earn-money event with the source, 1 saves tab position 1 to shared preferences
                // and posts the game-center event, and 3 posts the me-home event. Any other value
                // posts nothing.
                if (showTab == 0) {
                    EventBus.getInstance().post(new RxEvent("RX_TO_EARN_MONEY", comeFrom));
                } else if (showTab == 0) {
                    SharedPrefUtil.saveInt(context, "first_tab_position", 0);
                    EventBus.getInstance().post(new RxEvent("RX_TO_MAIN_HOME"));
                } else if (showTab == 1) {
                    SharedPrefUtil.saveInt(context, "first_tab_position", 1);
                    EventBus.getInstance().post(new RxEvent("RX_TO_GAME_CENTER", comeFrom));
                } else if (showTab == 3) {
                    EventBus.getInstance().post(new RxEvent("RX_TO_ME_HOME", comeFrom));
                }
                // An Activity context can reuse the existing main screen with CLEAR_TOP and
                // SINGLE_TOP. Any other context, such as a service or receiver, is checked for app
                // status first.
                if (context instanceof Activity) {
                    noticeCard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    int status = AppUtils.getAppStatus(context, Constants.APP_PACKAGENAME);
                    // 1: the app is in the foreground
                    if (status == 1) {
                        DebugUtils.Logd("box_push","【Routers】-> AppUtils.isForeground");
                        return;
                    }
                    DebugUtils.Logd("box_push","【Routers】->  postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)");
                    noticeCard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
            }
            noticeCard.navigation(context);
        } catch (Exception e) {
            Log.e("Routers", "to main error");
        }
    }

    public static void openLoginView(Activity activity, int requestCode) {
        // Launches for a result so the given activity receives the outcome under requestCode. This
        // route differs from openLogin's.
        ARouter.getInstance().build("/login/views/loginactivity").navigation(activity, requestCode);
    }

    public static void openLogin(Activity activity, int requestCode) {
        ARouter.getInstance().build("/user/activity/login").navigation(activity, requestCode);
    }

    public static void openVerificationCode(Activity activity, String mobilePhone, String pinId, int requestCode, int jumpType) {
        // phone, pinId and jumpType go to the verification screen, which is launched for a result
        // with requestCode.
        ARouter.getInstance().build("/login/view/verificationcodeactivity").withString("phone", mobilePhone).withString("pinId", pinId).withInt("jumpType", jumpType).navigation(activity, requestCode);
    }

    public static void openAwardContacts(String comeFrom) {
        ARouter.getInstance().build("/Snaplib_vidcast_social/AwardContactsActivity").withString("linkPath", comeFrom).navigation();
    }

    public static void openTakePicture(Activity activity, int requestCode, boolean fromOrg) {
        // fromOrg is sent under the openCamera key and the camera screen is launched for a result.
        ARouter.getInstance().build("/camera/activity/takepictureactivity").withBoolean("openCamera", fromOrg).navigation(activity, requestCode);
    }

    public static void openUgcList(String uId, String title, String icon) {
        ARouter.getInstance().build("/ugc/activity/list").withString("cid", uId).withString("title", title).withString("icon", icon).navigation();

    }

    public static void openSearchWeMedia() {
        ARouter.getInstance().build("/me/activity/searchwemedia").navigation();
    }

    public static void openJoinWeMedia() {
        ARouter.getInstance().build("/me/activity/joinwemedia").navigation();
    }

    public static void openWeMedia() {
        ARouter.getInstance().build("/me/activity/wemedia").navigation();
    }

    public static void openSettingEntrance() {
        ARouter.getInstance().build("/setting/activity/entrance").navigation();
    }

    public static void openAwardWeb(Context activity, int from, String mAwardUrl, String mPageName, String comefrom) {
        // Launch flags are added only when from matches one of the two push source constants. For
        // any other source the postcard navigates from the given context as is.
        Postcard postcard = ARouter.getInstance().build("/award/awardwebactivity").withString("mAwardUrl", mAwardUrl).withString("mPageName", mPageName).withString("qrParameter", comefrom);
        if (Constants.PUSH_FROM_QUICK_READ == from || Constants.PUSH_FROM_FCM == from) {
            applyLaunchFlags(postcard);
        }
        postcard.navigation(activity);
    }

    public static void openAwardWebWithContext(Context activity, String mAwardUrl, String mPageName) {
        ARouter.getInstance().build("/award/awardwebactivity").withString("mAwardUrl", mAwardUrl).withString("mPageName", mPageName).navigation(activity);
    }

    public static void openAwardWebPage(String mAwardUrl, String mPageName) {
        ARouter.getInstance().build("/award/awardwebactivity").withString("mAwardUrl", mAwardUrl).withString("mPageName", mPageName).navigation();
    }

    /**
     * ptype and atype are unboxed to int for withInt, so a null for either throws
     * NullPointerException before navigation.
     */
    public static void openAwardWebTyped(String awardUrl, String pageName, Integer ptype, Integer atype) {
        ARouter.getInstance().build("/award/awardwebactivity")
                .withString("mAwardUrl", awardUrl)
                .withString("mPageName", pageName)
                .withInt("ptype",ptype)
                .withInt("atype",atype)
                .navigation();
    }

    public static void openAwardWebWithType(Context activity, int from, String mAwardUrl, String mPageName, String comefrom,Integer ptype, Integer atype) {
        // Like openAwardWeb plus ptype and atype extras, which must be non-null because they are
        // unboxed.
        Postcard postcard = ARouter.getInstance().build("/award/awardwebactivity").withString("mAwardUrl", mAwardUrl).withString("mPageName", mPageName)
                .withInt("ptype",ptype).withInt("atype",atype)
                .withString("qrParameter", comefrom);
        if (Constants.PUSH_FROM_QUICK_READ == from || Constants.PUSH_FROM_FCM == from) {
            applyLaunchFlags(postcard);
        }
        postcard.navigation(activity);
    }

    public static void openBrowserNew(String url) {
        ARouter.getInstance().build("/browser/browserActivityNew").withString("url", url).navigation();
    }

    public static void openBrowserSearch(List<String> hotList) {
        // The hot-key list is sent as an object extra rather than a string list.
        ARouter.getInstance().build("/browser/BrowserSearchActivity").withObject("hotKeyList", hotList).navigation();
    }

    public static void openBrowser(String url, String from) {
        // A null or empty url returns at once without navigating.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Text that UrlUtils accepts as a web URL is loaded directly under "url"; anything else
        // goes under "keyword", for the browser screen to treat as a search term. For example,
        // "weather today" is sent as a keyword.
        if (UrlUtils.isWebUrl(url)) {
            ARouter.getInstance().build("/common/browserActivity").withString("url", url).withString("fromRecord", from).navigation();
        } else {
            ARouter.getInstance().build("/common/browserActivity").withString("keyword", url).withString("fromRecord", from).navigation();
        }
    }

    public static void openGameBrowser(Activity fragment, String url, String taskid, String type) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // For type "2" the URL is first handed to the outside browser; the in-app game browser is
        // used only when that start fails or for any other type. Short-circuit order means
        // tryOpenInChrome runs only when type is "2".
        if (TextUtils.equals("2", type) && tryOpenInChrome(fragment, url)) {

        } else {
            ARouter.getInstance().build("/game/browserActivity").withString("url", url).withString("gameId", taskid).navigation();
        }
        // The interstitial ad event is posted after every non-empty URL, whichever browser opened
        // it.
        EventBus.getInstance().post(new RxEvent("ad_show_interstitial", "", 27));
    }

    public static void openEditProfile(Activity activity, int requestCode) {
        ARouter.getInstance().build("/user/activity/neweditprofile").navigation(activity, requestCode);
    }

    public static void openHoroscope() {
        ARouter.getInstance().build("/award/horosopeactivity").navigation();
    }

    public static void openHoroscopeDate() {
        ARouter.getInstance().build("/award/horoscopedateactivity").navigation();
    }

    public static void openGallery(List<ImageItem> images, int position, boolean fromugc) {
        // The image list is passed as an object extra, so ImageItem must be something ARouter's
        // serialization service can handle.
        ARouter.getInstance()
                .build("/gallery/activity/parent")
                .withInt("position", position)
                .withObject("imageList", images)
                .withBoolean("fromUgc", fromugc)
                .navigation();
    }

    public static void openNewLoginAlert(Activity activity,String imgUrl,String confirmText,String cancelText){
        ARouter.getInstance()
                .build("/award/newLoginAlertActivity")
                .withString("imgUrl", imgUrl)
                .withString("confirmText", confirmText)
                .withString("cancelText", cancelText)
                .navigation(activity);
    }

    public static void openTappyLoginAward(Activity activity, int requestCode, String location, int loginType) {
        // loginType is passed by the caller, usually defaultLoginType or tappyLoginType, and the
        // screen is launched for a result under requestCode.
        ARouter.getInstance()
                .build("/user/view/tappyloginawardactivity")
                .withString("location", location)
                .withInt("loginType", loginType)
                .navigation(activity, requestCode);
    }

    public static void openTappyLoginAwardWithStatus(Activity activity, int requestCode, String location, LoginStatus loginStatus) {
        // Sends the login status object and always uses tappyLoginType as the loginType.
        ARouter.getInstance()
                .build("/user/view/tappyloginawardactivity")
                .withString("location", location)
                .withObject("loginStatus", loginStatus)
                .withInt("loginType", tappyLoginType)
                .navigation(activity, requestCode);
    }

    public static void openCloudSwitch() {
        ARouter.getInstance()
                .build("/cloudswitch/CloudSwitchActivity")
                .navigation();
    }

    public static void openYunoSurvey(String rate) {
        ARouter.getInstance()
                .build("/award/yunosurveyactivity")
                .withString("rate", rate)
                .navigation();
    }

    public static void openVidCastDetail(String comefrom) {
        ARouter.getInstance()
                .build("/Snapmodule_vidcast_list/VidCastDetailActivity")
                .withString("comefrom", comefrom)
                .navigation();
    }

    public static void openVpnCheck(String from) {
        ARouter.getInstance()
                .build("/vpn/VpncheckActivity")
                .withString("from", from)
                .navigation();
    }

    public static void openAdWebView(String adKey, RozAdBean adInfo) {
        ARouter.getInstance()
                .build("/ad/views/webactivity")
                .withString("ad_key", adKey)
                .withObject("splash_ad", adInfo)
                .navigation();
    }

    /**
     * followStatus is sent under "followState" next to the user object and the scheme flag.
     */
    public static void openUserWeMediaFollow(User mUser, boolean fromScheme,String followStatus) {
        ARouter.getInstance()
                .build("/user/activity/userwemediaactivity")
                .withObject("mUser", mUser)
                .withBoolean("fromScheme", fromScheme)
                .withString("followState",followStatus)
                .navigation();
    }

    public static void openPushHistory(){
        ARouter.getInstance()
                .build("/lib_push/views/pushhistoryactivity")
                .navigation();
    }

    public static void openUserWeMedia(User mUser, boolean fromScheme) {
        ARouter.getInstance()
                .build("/user/activity/userwemediaactivity")
                .withObject("mUser", mUser)
                .withBoolean("fromScheme", fromScheme)
                .navigation();
    }

    /**
     * jumpTo is sent under "position", the same route openUserWeMedia opens without a position.
     */
    public static void openUserWeMediaAtPosition(User mUser, boolean fromScheme,int jumpTo) {
        ARouter.getInstance()
                .build("/user/activity/userwemediaactivity")
                .withObject("mUser", mUser)
                .withBoolean("fromScheme", fromScheme)
                .withInt("position", jumpTo)
                .navigation();
    }

    public static void openFinStart(String qualified, String financeurl) {
        ARouter.getInstance()
                .build("/award/FinStartActivity")
                .withString("qualified",qualified)
                .withString("financeurl",financeurl)
                .navigation();
    }

    public static void openFinResult(boolean qualified, String financeurl) {
        // The boolean argument goes under "isQualified", while openFinStart sends a string under
        // "qualified".
        ARouter.getInstance()
                .build("/award/FinResultActivity")
                .withBoolean("isQualified",qualified)
                .withString("financeurl",financeurl)
                .navigation();
    }

    public static void openSurveyQualified(String qualified, String financeurl) {
        // Uses the same survey route as openSurvey, with fixed keys instead of a map.
        ARouter.getInstance()
                .build("/award/SurveyActivity")
                .withString("qualified_survey",qualified)
                .withString("financeurl", financeurl)
                .navigation();
    }

    public static void openSurvey(String url, Map<String, Object> map) {
        // Each map entry becomes an extra under its own key by value type: Integer as int, String
        // as string and Boolean as boolean. Values of other types, and null values, are skipped
        // without error. A null map throws NullPointerException at entrySet.
        Postcard postcard =  ARouter.getInstance()
                .build("/award/SurveyActivity");
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            if(entry.getValue() instanceof Integer){
                postcard = postcard.withInt(entry.getKey(),Integer.valueOf(entry.getValue().toString()));
            } else if(entry.getValue() instanceof String){
                postcard = postcard.withString(entry.getKey(),entry.getValue().toString());
            }else if(entry.getValue() instanceof Boolean){
                postcard = postcard.withBoolean(entry.getKey(),Boolean.valueOf(entry.getValue().toString()));
            }
        }
        postcard.navigation();
    }

    public static String getMainActivityClassName() {
        // Fully qualified name of the main activity, used by navigateToMain to test whether that
        // class resolves in the app package.
        return "com.box.module_wangkasual2.view.MainActivity";
    }

    public static String getMainRoute(String packageName) {
        // Returns the same fixed route whatever packageName is passed, so every main-screen method
        // here opens this one route.
        return "/tappybox/activity/main";
    }

    public static void openUniversalPopUp(Activity activity, String imgUrl, String jumpUrl, Integer type) {
        // type is unboxed to int under the "id" key, so it must be non-null.
        ARouter.getInstance()
                .build("/common/universalPopUp")
                .withString("imgUrl", imgUrl)
                .withString("jumpUrl", jumpUrl)
                .withInt("id", type)
                .navigation(activity);
    }

    @SuppressLint("WrongConstant")
    public static void openUniversalTxtPopUp(Context context, String text, String url, String location, String mediaid, Integer jumpTo, String bgcolor,Integer type) {
        // Logs jumpTo before routing. location goes under "atype", mediaid under "tid" and jumpTo
        // under "afrom". jumpTo and type are unboxed, so both must be non-null.
        DebugUtils.Logd("box_push","toUniversalTxtPopUp afrom is "+jumpTo);
        ARouter.getInstance()
                .build("/common/universalTxtPopUp")
                .withString("content", text)
                .withString("url", url)
                .withString("atype", location)
                .withString("tid", mediaid)
                .withString("bgcolor", bgcolor)
                .withInt("afrom", jumpTo)
                .withInt("id", type)
                .navigation(context);
    }

    public static boolean tryOpenInChrome(Activity fragment, String url) {
        boolean startChromeIntent = false;
        // Uri.parse does not validate the string, so a malformed url only fails later, when the
        // intent start throws and the result is false.
        Uri uri = Uri.parse(url);
        startChromeIntent = startChromeIntent(fragment, uri);
        return startChromeIntent;
    }

    public static boolean tryOpenInChromeFromContext(Context activity, String openUrl) {
        boolean startChromeIntent = false;
        Uri uri = Uri.parse(openUrl);
        startChromeIntent = startChromeIntent(activity, uri);
        return startChromeIntent;
    }

    /**
     * Takes the caller as Object so both Activity and plain Context callers share one path. The
     * intent is tied to one browser package, so if that package is missing the start throws
     * ActivityNotFoundException, the catch returns false and callers fall back.
     */
    public static boolean startChromeIntent(Object activity, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.chrome");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addCategory("android.intent.category.BROWSABLE");
            // NEW_TASK lets a non-Activity Context start the intent, and it opens the browser in
            // its own task instead of the caller's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (activity instanceof Activity) {
                ((Activity) activity).startActivity(intent);
            } else if (activity instanceof Context) {
                ((Context) activity).startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            Log.e("Routers", "Permission Denial: starting Intent");
            return false;
        }
    }
}
