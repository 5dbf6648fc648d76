/*
 * Shows an H5 reward page inside a DSBridge DWebView, opened through ARouter with the URL, flags
 * and quick-read parameter injected into fields. onCreate injects and binds first, then initView
 * sets up the WebView, rewrites and loads the URL, and attaches the chrome client, the page client
 * and the JavaScript bridge object. Page script calls WebJsBridge for sharing, step data, headers,
 * invites, articles and ad clicks, and the page client intercepts app-scheme links. Native code
 * calls back into the page with callHandler for refreshes, video-ad results, the back button and
 * share results. RxBus events drive the loading dialog, the coin popup and the quick-read task
 * flow, and onDestroy reports stay time before tearing the WebView down.
 */
package com.box.lib_award.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.entities.feed.BaseFeedItem;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.L;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.ObjectUtils;
import com.box.lib_apidata.utils.SharedPrefStrListUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_award.R2;
import com.box.lib_award.helper.AwardHelper;
import com.box.lib_award.helper.AwardWebViewClient;
import com.box.lib_award.jsbridge.BaseJsBridge;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.browser.RequestHeaders;
import com.box.lib_common.pedometer.PedometerHelper;
import com.box.lib_common.pedometer.PedometerManager;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.router.Routers;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.taskhelp.QuickReadTaskRequest;
import com.box.lib_common.utils.AppUtils;
import com.box.lib_common.utils.DialogHelper;
import com.box.lib_common.utils.PermissionUtils;
import com.box.lib_common.utils.PriceFormatUtils;
import com.box.lib_common.utils.PushUtils;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_common.utils.WebUrlHandler;
import com.box.lib_common.web.BaseWebChromeClient;
import com.box.lib_common.widget.AwardNewGuidePopUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_common.widget.TaskRewardDialog;
import com.box.lib_mkit_advertise.AdDataHelper;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_social.share.ShareResultManager;
import com.box.lib_social.share.ShareUtilsNewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * 奖励相关H5页面
 */
@Route(path = "/award/awardwebactivity")
public class AwardWebActivity extends BaseActivity {
    /**
     * Subdirectory appended to getFilesDir() in initView to form the WebView database path.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    public static final int RESULT_CODE_QR_SCAN = 161;
    /**
     * Created in onCreate before checkFrom runs, because checkFrom uses it for task-done requests
     * and quick-read click reports.
     */
    private AwardMeViewModel awardMeViewModel;
    /**
     * Assigned in initView before the bridge and clients are constructed, because WebJsBridge
     * passes it to its base class and the ad calls open screens from it.
     */
    private Activity mActivity;
    /**
     * H5网页地址
     */
    @Autowired
    public String mAwardUrl;
    /**
     * Set to null in onDestroy, so the callbacks and lifecycle methods that can run afterwards
     * check it for null first.
     */
    @BindView(R2.id.awardWebView)
    DWebView webView;
    /**
     * When non-empty, it is reported as click_award_notify on open and is also sent with the award
     * event in onDestroy.
     */
    @Autowired
    public String flagForm;
    /**
     * Made visible by checkNetWork when no network is available; a tap on it runs retryLoad.
     */
    @BindView(R2.id.cover_h5_error)
    FrameLayout mCoverH5Error;

    /**
     * Defaults to -1 when the route supplies no value; forwarded together with atype to
     * PushUtils.checkPush in onCreate.
     */
    @Autowired
    public int ptype = -1;
    @Autowired
    public int atype = -1;
    /**
     * Created in initView and only shown or dismissed through the Rx_start_loading and
     * Rx_stop_loading events.
     */
    private Dialog mLoading;
    private Context mContext;
    @BindView(R2.id.progress_h5)
    ProgressBar mProgressH5;
    private Unbinder bind;

    /**
     * Last URL that reached the app-link handling in shouldOverrideUrlLoading, after the gaid and
     * package-name rewriting; the back key passes it to leaveFaq.
     */
    private String mUrl;
    /**
     * Start and end times in milliseconds; their difference becomes stay_time in onDestroy.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Time of the last app-scheme link that was accepted, used for the 500 ms debounce in
     * shouldOverrideUrlLoading.
     */
    private long lastClickTime = 0;
    /**
     * Copied from the rewards query parameter of the last showSDKAD link, and null if that link
     * had none. The showpuzzlePopup event parses it with Integer.parseInt, so it must hold a
     * decimal integer.
     */
    private String mRewards;
    //是否显示弹窗
    private boolean isShowingPopup = false;
    /**
     * Page name passed to TextCheckHelper in onPause and onResume.
     */
    @Autowired
    public String mPageName;
    /**
     * Injected under the route key qrParameter rather than the field name; showQuickReadAd clears
     * it.
     */
    @Autowired(name = "qrParameter")
    public String mQRParameter;

    /**
     * Calls the page handler asyncRefresh with no arguments and no callback; onResume calls this
     * so the page can refresh after the user returns.
     */
    private void asyncRefresh() {
        if (webView != null) {
            // 调用js同步接口
            webView.callHandler("asyncRefresh",null, null);
            Log.d("asyncRefresh", "asyncRefresh: ");
        }
    }

    /**
     * Clears the parameter before showing the ad, so any later checkFrom call passes null to the
     * quick-read helper. The value 55 is the same code that onRxEvent matches for ad_impression.
     */
    private void showQuickReadAd(ViewGroup group) {
        mQRParameter = null;
        MkitAdManager.showAd(group, this, 55, 0);
    }

    /**
     * Runs from onCreate and again on login_success_award. A task-done request and the ad listener
     * are set up only when the helper accepts the parameter, but the result observer is attached
     * on every call.
     */
    private void checkFrom() {
        if (QuickReadTaskRequest.getInstance().checkParameter(mQRParameter, this)) {
            String taskType = QuickReadTaskRequest.getInstance().getTaskId(mQRParameter);
            // An empty task id skips the request, while the ad listener below is still registered.
            if (!TextUtils.isEmpty(taskType)) {
                awardMeViewModel.getTaskDone(taskType);
            }
            QuickReadTaskRequest.getInstance().setOnShowAdListener(group -> showQuickReadAd(group));
        }
        // When task-done data arrives, the result is shown first through a guide alert, and then
        // the click is reported using parameters derived from mQRParameter; errors are ignored.
        awardMeViewModel.getmQuickReadTask().observe(this, new LifecycleObserver<TaskDone>() {
            @Override
            protected void onDataChanged(@Nullable TaskDone done) {
                QuickReadTaskRequest.getInstance().showTaskDone(done, new AwardTaskGuideAlert(AwardWebActivity.this));
                awardMeViewModel.quickReadclick(QuickReadTaskRequest.getInstance().getClickParam(mQRParameter));
            }

            @Override
            protected void onError(Exception e) {
            }
        });
    }

    /**
     * Events handled here return without reaching the base class. user_guide_result breaks out
     * instead, so the base class also sees it, and any unmatched name falls through to super. The
     * event name must be non-null, because a switch on a null String throws NullPointerException.
     */
    @Override
    protected void onRxEvent(RxEvent event) {
        String eventName = event.getName();
        switch (eventName) {
            case "Rx_start_loading":
                // Shown only when not already showing; the stop case dismisses only a dialog that
                // is showing.
                if (mLoading != null && !mLoading.isShowing()) {
                    DialogHelper.showDialog(mLoading);
                }
                return;
            case "Rx_stop_loading":
                if (mLoading != null && mLoading.isShowing()) {
                    DialogHelper.dismissDialog(mLoading);
                }
                return;
            // Both names are consumed with no action, which keeps them from reaching the base
            // class.
            case "Rx_off_dialog":
            case "Rx_puzzle_video_rewards":
                return;
            case "showpuzzlePopup":
                // mRewards comes from the most recent showSDKAD link; an empty or null value shows
                // nothing.
                if (!TextUtils.isEmpty(mRewards)) {
                    coinsPopup(Integer.parseInt(mRewards));
                }
                return;
            case "login_success_award":
                checkFrom();
                return;
            case "ad_impression":
                if (event.getCode() == 55) {
                    QuickReadTaskRequest.getInstance().onAdImpression();
                }
                return;
            case "user_guide_result":
                // The event data is cast to LoginStatus and its data to TaskConfig, so other types
                // throw ClassCastException; null at either level skips the push-coin step.
                LoginStatus mLoginStatus = (LoginStatus) event.getData();
                if (null != mLoginStatus) {
                    TaskConfig taskConfig = (TaskConfig) mLoginStatus.getData();
                    if (null != taskConfig) {
                        PushUtils.addPushCoins(this, awardViewModel, taskConfig);
                    }
                }
                break;
            // Forwards the event arguments unchanged to the page handler videoAdCb.
            case "Rx_video_ad_h5_callback":

                if (webView != null) {
                    // 调用js同步接口
                    webView.callHandler("videoAdCb", event.getArgs(), null);
                    Log.d("rxbus", "AwardWebActivity-videoAdCb");
                }
                return;

        }
        super.onRxEvent(event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press clears the popup flag, not only the back key.
        isShowingPopup = false;
        // leaveFaq runs only once a link has been recorded in mUrl, and always before the base
        // class handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(mUrl)) {
            leaveFaq(mUrl);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 离开FAQ页面时上报，互动广告页通知H5返回
     */
    private void leaveFaq(String url) {
        // The FAQ check compares the given URL exactly, while the interactive-ad check looks for a
        // substring in the launch URL mAwardUrl instead.
        if (TextUtils.equals(url, Constants.ME_FAQ)) {
            new LogReporter.Builder().build(this).sendSimpleLog("leave_faq");
        } else if (mAwardUrl != null && mAwardUrl.contains(Constants.YMOBI_INTERACTIVEAD_URL)) {
            webView.callHandler("clickBackButton",null, null);
        }
    }

    /**
     * 检查网络
     */
    private void checkNetWork() {
        // The error cover is shown only while offline, and retryLoad runs this again after
        // reloading.
        if (NetWorkChoice.isNetworkAvailable(mContext)) {
            mCoverH5Error.setVisibility(View.GONE);
        } else {
            mCoverH5Error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * Registered without a namespace in initView, so the page calls these methods by their bare
     * names. Its constructor reads mActivity, which initView assigns first.
     */
    private class WebJsBridge extends BaseJsBridge {
        public WebJsBridge() {
            super(mActivity);
        }

        @JavascriptInterface
        public void goBack() {
        }

        /**
         * Uses the same share-text builder as inviteMore.
         */
        @JavascriptInterface
        public void remindFriend(Object msg) {
            friendsActivitiesShare(msg);
        }

        @JavascriptInterface
        public void shareRankList(Object msg) {
            // Expects a JSON object with nav, down and rannListShare. The rank text is passed
            // between the nav and down lines, and a null message does nothing.
            if (msg != null) {
                JSONObject jsonObject = JSON.parseObject(msg.toString());
                String line1 = jsonObject.getString("nav");
                String line2 = jsonObject.getString("down");
                String rankText = jsonObject.getString("rannListShare");
                ShareUtilsNewHelper.shareRankingList(AwardWebActivity.this, line1, rankText, line2);

            }
        }


        @JavascriptInterface
        public String getTodaySteps(Object msg) {
            // Returns the stored count as a string, and 200 when the key has never been written.
            return SharedPrefUtil.getInt(mContext, "today_steps_new", 200) + "";
        }

        @JavascriptInterface
        public String getBaseOptions(Object msg) {
            // Returns the same header string that RequestHeaders builds for native requests, and
            // logs it.
            String headers = RequestHeaders.buildHeaders(mContext);
            L.d("getBaseOptions", "getBaseOptions: " + headers);
            return headers;
        }

        @JavascriptInterface
        public List<String> getHistorySteps(Object msg) {
            // Walks the stored list from its end backwards and keeps at most seven entries, so the
            // last-stored value comes first. With nine stored values a..i, the result is
            // i,h,g,f,e,d,c; with three values a..c it is c,b,a; an empty list gives an empty
            // result.
            List<String> historyObj = SharedPrefStrListUtil.getStrListValue(mContext, "seven_day_steps");
            List<String> sevenStepsList = new ArrayList<>();
            int count = 0;
            for (int i = historyObj.size() - 1; i >= 0; i--) {
                sevenStepsList.add(historyObj.get(i));
                count++;
                if (count >= 7) {
                    break;
                }
            }
            return sevenStepsList;
        }

        @JavascriptInterface
        public void inviteMore(Object msg) {
            friendsActivitiesShare(msg);
        }

        @JavascriptInterface
        public void readHotArt(Object msg) {
            if (msg != null) {
                // Builds a NewsFeedItem from tid, atype, title and sourceId, where an empty atype
                // or sourceId becomes 0. A missing afrom reads as 0 through getIntValue, and the
                // local atype hides the routed field of the same name.
                JSONObject jsonObject = JSON.parseObject(msg.toString());
                String uuid = jsonObject.getString("tid");
                String atype = jsonObject.getString("atype");
                String titleNews = jsonObject.getString("title");
                String sourceId = jsonObject.getString("sourceId");
                int afrom = jsonObject.getIntValue("afrom");
                BaseFeedItem baseFeedItem = new NewsFeedItem();
                baseFeedItem.setUuid(uuid);
                baseFeedItem.setAtype(TextUtils.isEmpty(atype) ? 0 : Integer.parseInt(atype));
                baseFeedItem.setTitle(titleNews);
                baseFeedItem.setSourceId(TextUtils.isEmpty(sourceId) ? 0 : Integer.parseInt(sourceId));
                // Opens the article detail screen with the source tag stepart and the afrom value
                // taken from the page.
                Routers.openArticleDetail(AwardWebActivity.this.mContext, baseFeedItem, "stepart", 0, -1, afrom);
            }

        }

        @JavascriptInterface
        public void confirmInvite(Object msg, CompletionHandler<String> handler) {
            // Async DSBridge method: the page's callback runs only when addInviteCode reports
            // back, and a null message never completes the handler.
            StringBuilder returnValue = new StringBuilder();
            if (msg != null) {
                JSONObject jsonObject = JSON.parseObject(msg.toString());
                String inviteCode = jsonObject.getString("inviteCode");
                String showCoinPopup = jsonObject.getString("showCoinPopup");
                DebugUtils.Logd("popup", "【AwardWebActivity】->confirmInvite-> showCoinPopup is " + showCoinPopup);
                new LogReporter.Builder().build(mContext).sendSimpleLog("p_invite");
                DebugUtils.Logd("popup", "【AwardWebActivity】->addInviteCode-> APP_NAME is happyBox ");
                AwardHelper.addInviteCode(AwardWebActivity.this, inviteCode, "", "", Constants.INVITE_FROM_MANUAL,
                        taskResultDTO -> {
                            DebugUtils.Logd("popup", "【AwardWebActivity】->addInviteCode-> taskResultDTO is " + JSON.toJSONString(taskResultDTO));
                            // The result is serialized and sent to the page before closeActivity
                            // is set to true, so the JSON the page receives does not carry that
                            // change.
                            returnValue.append(JSON.toJSONString(taskResultDTO));
                            handler.complete(returnValue.toString());
                            taskResultDTO.getTaskPopupDTO().setCloseActivity(true);
                            // A missing showCoinPopup or the value "1" shows the guide popup, and
                            // any other value suppresses it.
                            if (showCoinPopup == null || showCoinPopup.equals("1")) {
                                AwardNewGuidePopUtils.showNewTaskGuide(AwardWebActivity.this, taskResultDTO, AwardWebActivity.this.getString(R.string.add_invite_code_popup), null);
                            }
                        });
            }
        }

        /**
         * 三方广告点击跳转
         */
        @JavascriptInterface
        public void adAction(Object msg) {
            if (msg != null) {
                JSONObject jsonObject = JSON.parseObject(msg.toString());
                String adPos = jsonObject.getString("adPos");
                String adId = jsonObject.getString("adId");
                String adKey = jsonObject.getString("adKey");
                String actType = jsonObject.getString("actType");
                String adType = jsonObject.getString("adType");
                String landUrl = jsonObject.getString("link");
                // Any parse failure is swallowed. A non-numeric or missing adId or adType stops
                // everything before the click report, while a non-numeric adPos fails only at the
                // open call, after the click has already been reported.
                try {
                    RozAdBean adBean = new RozAdBean();
                    adBean.setLocationId(adPos);
                    adBean.setAdId(Long.valueOf(adId));
                    adBean.setAdType(Integer.valueOf(adType));
                    adBean.setActType(actType);
                    adBean.setLandingUrl(landUrl);
                    // Builds the click-report tracking parameters with fixed literal arguments
                    // plus the ad's id, key and position.
                    JSONArray adTrackUrl = AdDataHelper.getInstance().buildReportParams("4", adId, adKey, adPos, "0");
                    AdDataHelper.reportClick(mContext, adTrackUrl, adId, landUrl, null);
                    MkitAdManager.openLandingUrl(mActivity, adBean, adKey, Integer.valueOf(adPos));
                } catch (Exception e) {
                }
            }
        }
    }

    class AwardWebChromeClient extends BaseWebChromeClient {
        /**
         * Constructed in initView after ButterKnife has bound webView, so the base class receives
         * the live view.
         */
        AwardWebChromeClient() {
            super(mContext, null, webView);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirms every alert at once and returns true, so no native dialog appears and the
            // page's alert() returns immediately.
            result.confirm();
            return true;
        }

        @Nullable
        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size FrameLayout serves as the placeholder while video is loading.
            FrameLayout frameLayout = new FrameLayout(AwardWebActivity.this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cmsg) {
            return super.onConsoleMessage(cmsg);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        /**
         * 进度条
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressH5 != null) {
                // The bar is hidden at 100 and otherwise shown with the current value.
                if (newProgress == 100) {
                    mProgressH5.setVisibility(View.GONE);
                } else {
                    mProgressH5.setVisibility(View.VISIBLE);
                    mProgressH5.setProgress(newProgress);
                }
            }
            if (webView != null) {
                float progress = newProgress;
                // Reveals a WebView that retryLoad hid once the load passes 30. For example, a
                // reload reporting 20 keeps it hidden, and a later 35 shows it.
                if (progress > 30) {
                    if (webView.getVisibility() == View.GONE) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /**
         * 全屏展示
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }
    }

    class AwardPageWebViewClient extends AwardWebViewClient {
        AwardPageWebViewClient(Activity mActivity, int gameCenterPageType) {
            // Passes null for the base client's second argument and forwards the page type given
            // by initView.
            super(mActivity, null, gameCenterPageType);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Rewrites the link the same way initView rewrites the launch URL, and WebUrlHandler
            // gets the first chance to consume it.
            url = CheckUtils.replace_gaid(url, mContext);
            url = CheckUtils.replace_packagename(url);

            if (WebUrlHandler.shouldOverrideUrl(AwardWebActivity.this, view, url)) {
                return true;
            }
            Uri uri = Uri.parse(url);
            // Recorded only for links that WebUrlHandler did not consume.
            mUrl = url;
            Log.d("webview", "" + (url == null ? "" : url));
            final String scheme = Constants.APP_NAME.toLowerCase();
            // Only links whose scheme equals the lowercased APP_NAME and that have an authority
            // are handled here, which also keeps the switch below from receiving a null authority.
            if (TextUtils.equals(uri.getScheme(), scheme) && !TextUtils.isEmpty(uri.getAuthority())) {
                long currentTimeMillis = System.currentTimeMillis();
                // Debounce: lastClickTime moves only when a link is accepted. With taps at 1000,
                // 1300 and 1600 ms, the one at 1300 is consumed and dropped (300 < 500), and the
                // one at 1600 is accepted (600 ≥ 500).
                if (currentTimeMillis - lastClickTime < 500) {
                    return true;
                }
                lastClickTime = currentTimeMillis;
                // showAd=1 posts the interstitial event for any authority, before the
                // navigation.back and showSDKAD handling.
                boolean showAd = TextUtils.equals(uri.getQueryParameter("showAd"), "1");
                if (showAd) {
                    RxEvent event = new RxEvent("ad_show_interstitial", "", 30);
                    EventBus.getInstance().post(event);
                }
                // The back link is checked against the FAQ URL, then the page goes back through
                // its history, or to the main screen when there is no history.
                if ("navigation.back".equals(uri.getAuthority())) {
                    leaveFaq(url);
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        backToMain();
                    }
                    return true;
                }
                switch (uri.getAuthority()) {
                    case "showSDKAD":
                        String location = uri.getQueryParameter("location");
                        // Overwrites mRewards even when the parameter is absent. A present
                        // location must be numeric for parseInt.
                        mRewards = uri.getQueryParameter("rewards");
                        if (location != null && !location.isEmpty()) {
                            int mit = Integer.parseInt(location);
                            MkitAdManager.showAdWithChannel(null, mActivity, mit, "", "", -1);
                        }
                        break;
                }
            }
            // Authorities not handled above, and all non-app links, go to the base client with the
            // rewritten URL.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Non-null only while a fullscreen video view is attached; onBackPressed checks it before
     * going back.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Shared match-parent params, used both for the video inside its container and for the
     * container inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Only one fullscreen view exists at a time: a second request is ended at once through its own
     * callback. The decor view is a FrameLayout, so the container is added on top of the entire
     * window.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();
        // Add the custom view to the view hierarchy
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenContainer(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        // Stash the custom view callback
        customViewCallback = callback;
    }

    /**
     * Does nothing when no view is shown. Otherwise it restores the status bar, detaches the
     * container, clears both fields, and only then notifies the stored callback before showing the
     * WebView again.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        // 1. Remove the custom view
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // 2. Call back the provided custom view callback
        customViewCallback.onCustomViewHidden();
        // 3. Reset the views appropriately
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示状态栏
     */
    private void setStatusBarVisibility(boolean visible) {
        // setFlags masks on FLAG_FULLSCREEN alone: passing 0 clears that flag and shows the status
        // bar, while passing the flag hides it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 视频全屏H5
     */
    static class FullscreenContainer extends FrameLayout {
        /**
         * The black background fills the screen around the video, and returning true from
         * onTouchEvent keeps touches the video does not handle from reaching the views underneath.
         */
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initView, which reads mAwardUrl and flagForm, and ButterKnife
        // must bind before initView touches webView.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_award_web);
        bind = ButterKnife.bind(this);
        awardMeViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        // The window resizes for the keyboard and starts with it hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        // Set after initView, so stay_time does not include the WebView setup.
        mStartTime = System.currentTimeMillis();
        PushUtils.checkPush(this, awardViewModel, Constants.PUSH_POP_UP, ptype, atype);
        checkFrom();
    }

    private void initView() {
        // Both context fields are set first, because the bridge, the chrome client and the loading
        // dialog all read them.
        mContext = this;
        mActivity = this;
        mLoading = DialogHelper.createLoadingDialog(this);
        DebugUtils.Logd("roz_other","activty on top " + AppUtils.isTopActivityMain(mContext));

        // Step pages start the pedometer. On Android 10 and later this waits for the
        // activity-recognition request, but it starts whatever isResult is.
        if (mAwardUrl != null && mAwardUrl.contains("/walk")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PermissionUtils.requestActivityRecognition(AwardWebActivity.this, new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void permissionCallBack(boolean isResult) {
                        PedometerManager.startPedometer(mContext);
                    }
                });
            } else {
                PedometerManager.startPedometer(this);
            }
        }
        /*WebSettings*/

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database path sits under the app's private files directory.
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        webView.getSettings().setDatabasePath(cacheDirPath);

        mCoverH5Error.setOnClickListener(v -> retryLoad(v));
        checkNetWork();

        webView.disableJavascriptDialogBlock(true);

        // The gaid and package-name placeholders are replaced before loading, and onDestroy
        // reports this rewritten URL.
        mAwardUrl = CheckUtils.replace_gaid(mAwardUrl, mContext);
        mAwardUrl = CheckUtils.replace_packagename(mAwardUrl);
        webView.loadUrl(mAwardUrl);
        Log.e("awardwebactivity", "url:" + (mAwardUrl == null ? "" : mAwardUrl));

        webView.setWebChromeClient(new AwardWebChromeClient());
        // The page client, and with it the link handling above, is attached only after loadUrl has
        // been called.
        webView.setWebViewClient(new AwardPageWebViewClient(AwardWebActivity.this, AwardWebViewClient.GAME_CENTER_PAGE_TYPE));
        webView.addJavascriptObject(new AwardWebActivity.WebJsBridge(), null);

        if (!TextUtils.isEmpty(flagForm)) {
            new LogReporter.Builder().build(mContext).sendUserOpenLog("click_award_notify", flagForm);
        }
        // The user_active log is sent on every open, whatever flagForm holds.
        new LogReporter.Builder().build(mContext).sendUserOpenLog("user_active", "2");

        // Only an exact match with the withdraw URL posts the interstitial event.
        if (TextUtils.equals(mAwardUrl, Constants.WITHDRAW)) {
            RxEvent event = new RxEvent("ad_show_interstitial", "", 32);
            EventBus.getInstance().post(event);
        }
        // setSafeBrowsingEnabled exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);

        }
    }

    private void retryLoad(View view) {
        // The WebView stays hidden until onProgressChanged passes 30. checkNetWork runs after the
        // reload starts, so the cover comes back if the device is still offline.
        webView.setVisibility(View.GONE);
        mCoverH5Error.setVisibility(View.GONE);
        webView.reload();
        checkNetWork();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // The WebView is paused alongside the activity, and the pedometer state is updated
            // with 0 and true.
            webView.onPause();
        }
        TextCheckHelper.checkTextEmpty(mContext, mPageName, true);
        PedometerHelper.setPedometerState(mContext, 0, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // The page is asked to refresh each time the activity resumes.
            asyncRefresh();
        }
        TextCheckHelper.checkTextEmptyQuiet(mContext, mPageName, true);
    }

    @Override
    protected void onDestroy() {
        // stay_time is whole seconds, rounded down by integer division: 95,400 ms becomes 95.
        mEndTime = System.currentTimeMillis();
        AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
        eventBuilder.setEventName("award");
        eventBuilder.putParam("awardUrl", mAwardUrl);
        eventBuilder.putParam("flagForm", flagForm);
        eventBuilder.putParam("stay_time", (mEndTime - mStartTime) / (1000));
        eventBuilder.send();
        if (webView != null) {
            // The WebView is blanked, its history cleared, and it is detached from its parent
            // before destroy. It is then set to null so later callbacks skip it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (bind != null) {
            // Views are unbound after the WebView teardown that still used them, and before the
            // base class finishes destroying.
            bind.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Priority order: leave fullscreen video first, then go back in the page history, then
        // return to the main screen.
        if (customView != null) {
            hideCustomView();
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            backToMain();
        }
    }

    /**
     * 好友活动分享
     */
    private void friendsActivitiesShare(Object msg) {
        if (msg != null) {
            // The text is key, a blank line, taskList (only if non-empty), a blank line, findApp,
            // a blank line, then the download URL with the stored invite code. With key "Join",
            // empty taskList, findApp "Get it" and code "AB12", that gives "Join\n\nGet it\n\n" +
            // DOWNLOAD_APK_URL + "AB12". A null key or findApp is appended as the text "null".
            JSONObject jsonObject = JSON.parseObject(msg.toString());
            String slogontitle = jsonObject.getString("key");
            String ardata = jsonObject.getString("taskList");
            String apptitle = jsonObject.getString("findApp");
            String mInviteCode = SharedPrefUtil.getString(mContext, "inviteCode", "");
            String downUrl = Constants.DOWNLOAD_APK_URL + mInviteCode;
            StringBuilder builder = new StringBuilder();
            builder.append(slogontitle).append("\n\n");
            if (!TextUtils.isEmpty(ardata)) {
                builder.append(ardata).append("\n\n");
            }
            builder.append(apptitle).append("\n\n");
            builder.append(downUrl);

            ShareUtilsNewHelper.shareText(AwardWebActivity.this, builder.toString());
        }
    }

    /**
     * 显示金币奖励弹窗
     */
    public void coinsPopup(int coins) {
        try {
            // A second call while a popup is open does nothing until the close image or any key
            // press clears the flag.
            if (!isShowingPopup) {
                isShowingPopup = true;
                TaskRewardDialog taskRewardDialog = new TaskRewardDialog(this);
                taskRewardDialog.setLayoutRes(R.layout.reward_ad_common_popup);
                taskRewardDialog.show(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
                TextView tvAdRs = (TextView) taskRewardDialog.findViewById2(com.box.lib_common.R.id.tv_award_count);
                TextView tvAdRss = (TextView) taskRewardDialog.findViewById2(com.box.lib_common.R.id.tv_award_rs);
                TextView tvContinue = (TextView) taskRewardDialog.findViewById2(com.box.lib_common.R.id.tv_continue);
                TextView tvTaskDes = (TextView) taskRewardDialog.findViewById2(com.box.lib_common.R.id.tv_task_des);
                ImageView closePopupImg = (ImageView) taskRewardDialog.findViewById2(com.box.lib_common.R.id.iv_close_bottom);
                FrameLayout fl_ad_container = (FrameLayout) taskRewardDialog.findViewById2(com.box.lib_common.R.id.fl_ad_container);
                tvAdRs.setText("+" + coins + " " + getString(R.string.popup_coins));
                tvContinue.setVisibility(View.GONE);
                // Divides coins by coinRsRatio, or by 1000 when that value is missing, so 500
                // coins give 0.5 for formatPrice.
                float rsCoins = (float) coins / ObjectUtils.getOrDefault(Constants.coinRsRatio, 1000).intValue();
                tvAdRss.setText(" ≈ " + PriceFormatUtils.formatPrice(mContext, rsCoins));
                fl_ad_container.setVisibility(View.GONE);
                // Closing clears the flag before dismissing, so the next showpuzzlePopup event can
                // show a new popup.
                closePopupImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isShowingPopup = false;
                        taskRewardDialog.dismiss();
                    }
                });

            }

        } catch (Exception e) {
            // Any failure while building the popup is reported as an adPopError event instead of
            // being thrown.
            AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
            eventBuilder.setEventName("adPopError");
            eventBuilder.putParam("adid", "114");
            eventBuilder.send();
        }
    }

    /**
     * 通知H5分享结果
     */
    private void whatAppShareStatus(int errCode) {
        if (webView != null) {
            // 0 notifies the page's shareError handler and 1 its shareSuccess handler; any other
            // code calls neither, but is still logged.
            if (errCode == 0) {
                webView.callHandler("shareError",null, null);
            } else if (errCode == 1) {
                webView.callHandler("shareSuccess",null, null);
            }
            Log.d("whatAppShareStatus", "asyncRefresh: " + errCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The WhatsApp request code and request code 257 are handled identically, and the
        // resulting error code is passed to whatAppShareStatus.
        if (requestCode == ShareUtilsNewHelper.REQUEST_WHATSAPP) {
            ShareResultManager.getInstance().handleShareResult(AwardWebActivity.this, 1, resultCode, -1, "", errCode -> whatAppShareStatus(errCode));
        } else if (requestCode == 257) {
            ShareResultManager.getInstance().handleShareResult(AwardWebActivity.this, 1, resultCode, -1, "", errCode -> whatAppShareStatus(errCode));
        }
    }

}
