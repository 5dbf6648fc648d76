/*
 * Shows the invite page in a DSBridge WebView and links it to native sharing, invite codes, step
 * counts, ads and analytics. The view is built once, either from onViewCreated or from lazyLoad,
 * and initView fills the shared fields that later callbacks rely on (mContext, mActivity,
 * mLoading, awardMeViewModel, mStartTime). Page navigation goes through InviteWebViewClient, which
 * handles links in the app's own scheme, while InviteJsBridge exposes methods the page calls
 * directly. Bus events from onRxEvent and share results from onActivityResult flow back into the
 * page through callHandler. Fields set in one path are read in another: mRewards is stored by a
 * showSDKAD link and later used by the showpuzzlePopup event to show a coin popup.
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
import android.view.LayoutInflater;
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

import androidx.annotation.NonNull;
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
import com.box.lib_apidata.cache.SensorStepCache;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.entities.feed.BaseFeedItem;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.L;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_award.R2;
import com.box.lib_award.jsbridge.BaseJsBridge;
import com.box.lib_award.helper.AwardHelper;
import com.box.lib_award.helper.AwardWebViewClient;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.browser.RequestHeaders;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.pedometer.PedometerHelper;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.router.Routers;
import com.box.lib_common.taskhelp.QuickReadTaskRequest;
import com.box.lib_common.utils.DialogHelper;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_common.utils.WebUrlHandler;
import com.box.lib_common.widget.AwardNewGuidePopUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_mkit_advertise.AdDataHelper;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_social.share.ShareResultManager;
import com.box.lib_social.share.ShareUtilsNewHelper;

import java.util.List;

import org.json.JSONArray;

import wendu.dsbridge.DWebView;

@Route(path = "/award/InviteFragment")
public class InviteFragment extends BaseFragment {
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private Dialog mLoading;
    private AwardMeViewModel awardMeViewModel;
    /**
     * Reward count taken from the last showSDKAD link, kept as a string until the showpuzzlePopup
     * event parses it for coinsPopup.
     */
    private String mRewards;
    private String mSteps;
    private Context mContext;
    private String mUrl;
    /**
     * Time of the last accepted app-scheme link, used by shouldOverrideUrlLoading to drop links
     * that arrive within 500 ms of it.
     */
    private long lastClickTime = 0;
    public static final int RESULT_CODE_QR_SCAN = 161;
    /**
     * Keeps coinsPopup from stacking dialogs; it is set when the popup opens and cleared only by
     * that popup's close button.
     */
    private boolean isShowingPopup = false;

    @Autowired
    public String mAwardUrl;
    @Autowired
    public String flagForm;
    private long mStartTime;
    private long mEndTime;

    private Activity mActivity;
    @BindView(R2.id.web)
    DWebView webView;

    @BindView(R2.id.cover_h5_error_layout)
    FrameLayout mCoverH5Error;

    @BindView(R2.id.progress_h5)
    ProgressBar mProgressH5;

    /**
     * Set by initView; together with viewCreated it ensures initView runs only once, after the
     * view is bound.
     */
    private boolean load;
    private boolean viewCreated;
    @Autowired
    public String mPageName;

    @Autowired(name = "qrParameter")
    public String mQRParameter;

    /**
     * Called back by QuickReadTaskRequest when it wants an ad; the parameter is cleared first,
     * then position 55 is shown, and the matching ad_impression event with code 55 is routed back
     * to onAdImpression.
     */
    private void showQuickReadAd(ViewGroup adContainerView) {
        mQRParameter = null;
        MkitAdManager.showAd(adContainerView, mActivity, 55, 0);
    }

    /**
     * Runs after a login_success_award event: if the quick-read parameter is valid, it requests
     * that task's done state when a task id exists and registers the ad callback. It then observes
     * the view model so that each task-done result shows an alert and reports the click.
     */
    private void checkFrom() {
        if (QuickReadTaskRequest.getInstance().checkParameter(mQRParameter, mActivity)) {
            String taskId = QuickReadTaskRequest.getInstance().getTaskId(mQRParameter);
            if (!TextUtils.isEmpty(taskId)) {
                awardMeViewModel.getTaskDone(taskId);
            }
            QuickReadTaskRequest.getInstance().setOnShowAdListener(viewGroup -> showQuickReadAd(viewGroup));
        }

        awardMeViewModel.getmQuickReadTask().observe(this, new LifecycleObserver<TaskDone>() {

            @Override
            protected void onDataChanged(@Nullable TaskDone taskDone) {
                QuickReadTaskRequest.getInstance().showTaskDone(taskDone, new AwardTaskGuideAlert(mActivity));
                awardMeViewModel.quickReadclick(QuickReadTaskRequest.getInstance().getClickParam(mQRParameter));
            }

            @Override
            protected void onError(Exception t) {
            }
        });
    }

    /**
     * Only toggles the error cover from the current connectivity state; a reachable network does
     * not reload the page.
     */
    private void checkNetWork() {
        if (NetWorkChoice.isNetworkAvailable(mContext)) {
            mCoverH5Error.setVisibility(View.GONE);
        } else {
            mCoverH5Error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the WebView during the reload so the old or error page is not visible;
     * onProgressChanged shows it again once progress passes 30, and checkNetWork puts the cover
     * back if there is still no connection.
     */
    private void reloadOnError(View v) {
        webView.setVisibility(View.GONE);
        mCoverH5Error.setVisibility(View.GONE);
        webView.reload();
        checkNetWork();
    }

    /**
     * Builds a plain-text share message from the page's JSON. The parts are key, an optional
     * taskList and findApp, each followed by a blank line, then the download URL with the stored
     * invite code appended. For key "A", an empty taskList and findApp "B", the text is "A", blank
     * line, "B", blank line, URL.
     */
    private void friendsActivitiesShare(Object data) {
        if (data != null) {
            JSONObject jo = JSON.parseObject(data.toString());
            String key = jo.getString("key");
            String taskList = jo.getString("taskList");
            String findApp = jo.getString("findApp");
            String inviteCode = SharedPrefUtil.getString(mContext, "inviteCode", "");
            String appUrl = Constants.DOWNLOAD_APK_URL + inviteCode;

            StringBuilder builder = new StringBuilder();
            builder.append(key);
            builder.append("\n\n");
            if (!TextUtils.isEmpty(taskList)) {
                builder.append(taskList);
                builder.append("\n\n");
            }
            builder.append(findApp).append("\n\n").append(appUrl);
            ShareUtilsNewHelper.shareText(mActivity, builder.toString());
        }
    }

    /**
     * Binds the fragment's context, creates the loading dialog and view model, configures the
     * WebView, attaches the chrome client, page client and JS bridge, and loads the invite URL. It
     * also sends the open logs and stamps mStartTime, which onDestroy uses for stay_time.
     */
    private void initView() {
        mContext = getActivity();
        mActivity = getActivity();
        load = true;
        mStartTime = System.currentTimeMillis();
        mLoading = DialogHelper.createLoadingDialog(mActivity);
        awardMeViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The WebView database path is a "webcache" folder inside the app's private files
        // directory.
        String cacheDirPath = mActivity.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        webView.getSettings().setDatabasePath(cacheDirPath);
        mCoverH5Error.setOnClickListener(v -> reloadOnError(v));
        checkNetWork();
        webView.disableJavascriptDialogBlock(true);
        webView.loadUrl(Constants.INVITE_URL);
        webView.setWebChromeClient(new InviteChromeClient());
        webView.setWebViewClient(new InviteWebViewClient(mActivity, AwardWebViewClient.GAME_CENTER_PAGE_TYPE));
        webView.addJavascriptObject(new InviteJsBridge(mActivity), null);

        // The open is logged with flagForm only when a source flag came with the route arguments,
        // while the user_active log is sent on every view setup.
        if (!TextUtils.isEmpty(flagForm)) {
            new LogReporter.Builder().build(mContext).sendUserOpenLog("click_award_notify", flagForm);
        }
        new LogReporter.Builder().build(mContext).sendUserOpenLog("user_active", "2");
        // Opening with the withdraw URL posts an interstitial ad request on the bus with code 32;
        // links carrying showAd=1 use code 30.
        if (TextUtils.equals(mAwardUrl, Constants.WITHDRAW)) {
            EventBus.getInstance().post(new RxEvent("ad_show_interstitial", "", 32));
        }
        if (Build.VERSION.SDK_INT >= 26) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }
    }

    /**
     * Sends a leave_faq log only when the back link came from the FAQ URL; any other URL does
     * nothing.
     */
    private void leaveFaq(String url) {
        if (TextUtils.equals(url, Constants.ME_FAQ)) {
            new LogReporter.Builder().build(mContext).sendSimpleLog("leave_faq");
        }
    }

    /**
     * Shared match-parent layout used both for the fullscreen video container and for adding that
     * container to the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private FrameLayout fullscreenContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;


    /**
     * setFlags with FLAG_FULLSCREEN as the mask sets that bit when passed the flag and clears it
     * when passed 0, so only the fullscreen bit is changed.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mActivity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Puts the page's fullscreen (video) view over the whole window. Only one custom view can be
     * shown at a time: a second request is ended at once through its own callback, and the first
     * stays in place.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Add the custom view to its container.
        mActivity.getWindow().getDecorView();
        // The decor view is cast to FrameLayout so the fullscreen container can be added on top of
        // all window content.
        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        fullscreenContainer = new AwardWebActivity.FullscreenContainer(mContext);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }


    /**
     * Undoes showCustomView in reverse: status bar back, container removed from the decor view,
     * state cleared, then the WebView is told through the saved callback that the view is hidden.
     * It does nothing when no custom view is showing.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Chrome client that handles alerts, fullscreen video, the progress bar and error titles on
     * older devices.
     */
    class InviteChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * JS alerts are confirmed at once without a dialog, so alert() never blocks the page.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }


        /**
         * Returns an empty full-size FrameLayout (-1 is MATCH_PARENT) as the video loading view.
         */
        @Nullable
        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return frameLayout;
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * The progress bar shows until progress reaches 100. The WebView is shown again once
         * progress passes 30, for example after reloadOnError: it stays hidden at 30 and appears
         * at 31.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressH5 != null) {
                if (newProgress == 100) {
                    mProgressH5.setVisibility(View.GONE);
                } else {
                    mProgressH5.setVisibility(View.VISIBLE);
                    mProgressH5.setProgress(newProgress);
                }
            }
            if (webView != null && newProgress > 30) {
                if (webView.getVisibility() == View.GONE) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Below API 23 the error is detected from the page title: a title containing 404, 500,
            // "Error" or one of the listed phrases shows the error cover.
            if (Build.VERSION.SDK_INT < 23) {
                if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页")
                        || title.contains("网页无法打开")) {
                    if (mCoverH5Error != null) {
                        mCoverH5Error.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Page client that adds handling of the app's own URL scheme on top of AwardWebViewClient; it
     * is created without a second argument (null).
     */
    class InviteWebViewClient extends AwardWebViewClient {

        public InviteWebViewClient(Activity activity, int gameCenterPageType) {
            super(activity, null, gameCenterPageType);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * WebUrlHandler gets the first chance; if it takes the URL, nothing else runs. Otherwise
         * the URL is stored in mUrl, and links in the app's scheme with an authority are handled
         * here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean flag = WebUrlHandler.shouldOverrideUrl(mActivity, view, url);
            if (flag) {
                return true;
            }
            Uri uri = Uri.parse(url);
            mUrl = url;
            if (TextUtils.equals(uri.getScheme(), Constants.APP_NAME.toLowerCase()) && !TextUtils.isEmpty(uri.getAuthority())) {
                long clickTime = System.currentTimeMillis();
                // Debounce: with the last accepted link at 1000 ms, a link at 1300 ms is dropped
                // and lastClickTime stays 1000, while one at 1600 ms is accepted and becomes the
                // new reference.
                if (clickTime - lastClickTime < 500) {
                    return true;
                } else {
                    lastClickTime = clickTime;
                }
                String showAd = uri.getQueryParameter("showAd");
                if (TextUtils.equals(showAd, "1")) {
                    EventBus.getInstance().post(new RxEvent("ad_show_interstitial", "", 30));
                }
                // navigation.back is handled fully here: it logs leaving the FAQ, steps back if
                // history allows, and returns true so the base client never sees it.
                if ("navigation.back".equals(uri.getAuthority())) {
                    leaveFaq(url);
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    }
                    return true;
                }
                // showSDKAD stores the reward count before checking the location, so mRewards is
                // updated even when no ad is shown. A missing or empty location shows no ad.
                switch (uri.getAuthority()) {
                    case "showSDKAD":
                        String adPod = uri.getQueryParameter("location");
                        mRewards = uri.getQueryParameter("rewards");
                        if (adPod == null || adPod.isEmpty()) {
                            break;
                        }
                        int iAdPod = Integer.parseInt(adPod);
                        MkitAdManager.showAdWithChannel(null, mActivity, iAdPod, "", "", -1);
                }
            }
            // Every app-scheme link except navigation.back, as well as every other URL, still goes
            // to the base client's handling after the steps above.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Methods the page calls through DSBridge; each one that takes data parses it as a JSON object
     * from its string form and does nothing when data is null.
     */
    private class InviteJsBridge extends BaseJsBridge {

        public InviteJsBridge(Activity activity) {
            super(activity);
        }

        /**
         * The rank list share reads the keys nav, down and rannListShare, and needs the host
         * activity to be a BaseActivity because of the cast.
         */
        @JavascriptInterface
        public void shareRankList(Object data) {
            if (data != null) {
                JSONObject jo = JSON.parseObject(data.toString());
                String navId = jo.getString("nav");
                String downloadAPK = jo.getString("down");
                String rankList = jo.getString("rannListShare");
                ShareUtilsNewHelper.shareRankingList((BaseActivity) mActivity, navId, rankList, downloadAPK);
            }
        }

        @JavascriptInterface
        public void remindFriend(Object data) {
            friendsActivitiesShare(data);
        }

        /**
         * Submits an invite code from the page. When the call back returns, it shows the task
         * guide dialog only if the result carries popup data, shows the loading dialog if not
         * already visible, and shows the ad at position 125.
         */
        @JavascriptInterface
        public void confirmInvite(Object data) {
            if (data != null) {
                JSONObject jo = JSON.parseObject(data.toString());
                String inviteCode = jo.getString("inviteCode");
                new LogReporter.Builder().build(mContext).sendSimpleLog("p_invite");
                AwardHelper.addInviteCode(mContext, inviteCode, "", "", 1, new AwardHelper.AwardClickListener() {
                    @Override
                    public void addInvitedCodeCallBack(TaskResultDTO taskResultDTO) {
                        showLoginSuccessDialog(taskResultDTO, getString(R.string.toast_sub_success));
                        if (mLoading != null && !mLoading.isShowing()) {
                            DialogHelper.showDialog(mLoading);
                        }
                        MkitAdManager.showAdWithChannel(null, mActivity, 125, "", "", 0);
                    }
                });
            }
        }

        @JavascriptInterface
        public List<String> getHistorySteps(Object data) {
            return SensorStepCache.getHistoryData(mContext);
        }

        @JavascriptInterface
        public String getBaseOptions(Object data) {
            String headers = RequestHeaders.buildHeaders(mContext);
            L.d("getBaseOptions", "getBaseOptions: " + headers);
            return headers;
        }


        /**
         * Returns "-1" when the device has no step counter, so the page can tell a missing sensor
         * apart from a zero count; otherwise it returns and stores the cached count for today.
         */
        @JavascriptInterface
        public String getTodaySteps(Object data) {
            if (!PedometerHelper.isStepCounterAvailable(mContext)) {
                return "-1";
            }
            mSteps = SensorStepCache.getTodayData(mContext);
            return mSteps;
        }

        /**
         * Opens an article detail page from page data; an empty atype or sourceId becomes 0, and
         * afrom defaults to 0 when missing.
         */
        @JavascriptInterface
        public void readHotArt(Object data) {
            if (data != null) {
                JSONObject jo = JSON.parseObject(data.toString());
                String tid = jo.getString("tid");
                String atype = jo.getString("atype");
                String title = jo.getString("title");
                String sourceId = jo.getString("sourceId");
                int afrom = jo.getIntValue("afrom");
                BaseFeedItem mFeedItem = new NewsFeedItem();
                mFeedItem.setUuid(tid);
                mFeedItem.setAtype(TextUtils.isEmpty(atype) ? 0 : Integer.parseInt(atype));
                mFeedItem.setTitle(title);
                mFeedItem.setSourceId(TextUtils.isEmpty(sourceId) ? 0 : Integer.parseInt(sourceId));
                Routers.openArticleDetail(mContext, mFeedItem, "stepart", 0, -1, afrom);
            }
        }

        /**
         * Builds an ad bean from page data, reports the click with action type "4", then opens the
         * landing URL.
         */
        @JavascriptInterface
        public void adAction(Object data) {
            if (data != null) {
                JSONObject jo = JSON.parseObject(data.toString());
                String adPos = jo.getString("adPos");
                String adId = jo.getString("adId");
                String adKey = jo.getString("adKey");
                String actType = jo.getString("actType");
                String adType = jo.getString("adType");
                String link = jo.getString("link");
                // Any failure here, such as a missing or non-numeric adId, adType or adPos, is
                // caught and ignored, so from that point neither the click report nor the landing
                // page happens.
                try {
                    RozAdBean rozAdBean = new RozAdBean();
                    rozAdBean.setLocationId(adPos);
                    rozAdBean.setAdId(Long.valueOf(adId));
                    rozAdBean.setAdType(Integer.valueOf(adType));
                    rozAdBean.setActType(actType);
                    rozAdBean.setLandingUrl(link);
                    JSONArray actParams = AdDataHelper.getInstance().buildReportParams("4", adId, adKey, adPos, "0");
                    AdDataHelper.reportClick(mContext, actParams, adId, link, null);
                    MkitAdManager.openLandingUrl(mActivity, rozAdBean, adKey, Integer.valueOf(adPos));
                } catch (Exception e) {
                    //ignore
                }
            }
        }

        @JavascriptInterface
        public void inviteMore(Object data) {
            friendsActivitiesShare(data);
        }
    }

    /**
     * Runs setup only when the view is already bound and setup has not run yet, so it does nothing
     * if called before onViewCreated.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated) {
            if (!load) {
                initView();
            }
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        // ButterKnife binds the views before the base class runs; the Unbinder is kept and
        // released in onDestroy.
        bind = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * Route arguments are injected here, before the possible initView call, so flagForm and
     * mAwardUrl are set by the time initView reads them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ARouter.getInstance().inject(this);
        mContext = getActivity();
        viewCreated = true;
        if (!load && isVisible) {
            initView();
        }
    }

    /**
     * Handles bus events: page refresh, showing and hiding the shared loading dialog, quick-read
     * ad impressions, post-login task checks and the reward popup.
     */
    @Override
    protected void onRxEvent(RxEvent event) {
        switch (event.getName()) {
            case "bottom_invite_refresh":
                webView.loadUrl(Constants.INVITE_URL);
                checkNetWork();
                checkNetWork();
                break;
            case "Rx_start_loading":
                if (mLoading != null && !mLoading.isShowing()) {
                    DialogHelper.showDialog(mLoading);
                }
                break;
            case "Rx_stop_loading":
                if (mLoading != null && mLoading.isShowing()) {
                    DialogHelper.dismissDialog(mLoading);
                }
                break;
            case "ad_impression":
                // Only impressions from position 55, the one shown by showQuickReadAd, count
                // toward the quick-read task.
                if (event.getCode() == 55) {
                    QuickReadTaskRequest.getInstance().onAdImpression();
                }
                break;
            case "login_success_award":
                checkFrom();
                break;
            // Shows the coin popup for the reward count saved by the last showSDKAD link; nothing
            // happens if no count was saved.
            case "showpuzzlePopup":
                if (!TextUtils.isEmpty(mRewards)) {
                    coinsPopup(Integer.parseInt(mRewards));
                }
                break;
        }
    }

    /**
     * Shows the new-task guide only when the result and its popup data are both present.
     */
    private void showLoginSuccessDialog(TaskResultDTO taskResultDTO, String mTitle) {
        if (taskResultDTO == null || taskResultDTO.getTaskPopupDTO() == null) {
            return;
        }
        AwardNewGuidePopUtils.showNewTaskGuide(mActivity, taskResultDTO, mTitle, null);
    }

    /**
     * Pauses the WebView and runs the page text check; the pedometer call passes state 0.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        TextCheckHelper.checkTextEmpty(mContext, mPageName, true);
        PedometerHelper.setPedometerState(mContext, 0, true);
    }

    /**
     * Each resume also asks the page to refresh itself through asyncRefresh; the text check runs
     * in its quiet form here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            asyncRefresh();
        }
        TextCheckHelper.checkTextEmptyQuiet(mContext, mPageName, true);
    }

    /**
     * Calls the page's JS handler named asyncRefresh with no arguments and ignores any reply.
     */
    @Override
    protected void asyncRefresh() {
        if (webView != null) {
            webView.callHandler("asyncRefresh", null, null);
            Log.d("asyncRefresh", "asyncRefresh: ");
        }
    }

    private Unbinder bind;


    /**
     * Sends the award analytics event before tearing down the WebView.
     */
    @Override
    public void onDestroy() {
        mEndTime = System.currentTimeMillis();
        AnalyticsReporter.EventBuilder event = AnalyticsReporter.newEvent();
        event.setEventName("award");
        event.putParam("awardUrl", mAwardUrl);
        event.putParam("flagForm", flagForm);
        // Stay time is in whole seconds: a start at 10000 ms and an end at 75500 ms gives 65500 /
        // 1000 = 65 after integer division.
        event.putParam("stay_time", ((mEndTime - mStartTime) / 1000));
        event.send();

        // Teardown order: load a blank page, clear history, detach from the parent, destroy, and
        // null the field so later callbacks that check webView skip their work.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }

    /**
     * Only WhatsApp share requests are handled; the result is mapped to a status and passed back
     * to the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ShareUtilsNewHelper.REQUEST_WHATSAPP) {
            ShareResultManager.getInstance().handleShareResult(mContext, 1, resultCode, -1, "", whatsappShareStatus -> whatAppShareStatus(whatsappShareStatus));
        }
    }

    /**
     * Status 0 calls the page's shareError handler and 1 calls shareSuccess; any other value is
     * only logged.
     */
    private void whatAppShareStatus(int whatsappShareStatus) {
        if (webView != null) {
            if (whatsappShareStatus == 0) {
                webView.callHandler("shareError", null, null);
            } else if (whatsappShareStatus == 1) {
                webView.callHandler("shareSuccess", null, null);
            }

            Log.d("whatAppShareStatus", "asyncRefresh: " + whatsappShareStatus);
        }
    }

    /**
     * Shows a full-screen popup reading "+<coins> coins"; for coins = 20 the text is "+20"
     * followed by the localized word for coins.
     */
    public void coinsPopup(int coins) {
        try {
            if (!isShowingPopup) {
                isShowingPopup = true;
                AwardTaskGuideAlert alert = new AwardTaskGuideAlert(mActivity);
                alert.setLayoutId(R.layout.ads_popup_layout);
                alert.showWithSize(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
                TextView getCoins = (TextView) alert.findDialogView(R.id.tv_get_coins);
                getCoins.setText("+" + coins + " " + getString(R.string.coins));
                ImageView crossBtn = (ImageView) alert.findDialogView(R.id.iv_cross);
                View closeBtn = alert.findDialogView(R.id.iv_def_close);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isShowingPopup = false;
                        alert.dismiss();
                    }
                });
            }
        } catch (Exception ex) {
            // Any failure while building the popup is reported as an adPopError event with adid
            // 114. isShowingPopup may already be true when this happens, and it is not cleared
            // here.
            AnalyticsReporter.EventBuilder event = AnalyticsReporter.newEvent();
            event.setEventName("adPopError");
            event.putParam("adid", "114");
            event.send();
        }
    }
}
