/*
 * Shows a web page in a DWebView inside a fragment, with a progress bar, a no-network cover, share
 * and scroll-to-top controls, and a JavaScript bridge for ad clicks, puzzle cards and device
 * parameters. onCreateView binds the views. onViewCreated injects routed arguments, defaults
 * loadUrl, and runs initView when the fragment is already visible; otherwise lazyLoad runs it
 * later. The load and viewCreated flags limit initView to one run per view. RxBus events drive
 * refreshes, the loading dialog, video-ad callbacks and quick-read task completion through
 * AwardMeViewModel, whose result shows a task-done alert and sends a click report. onDestroyView
 * tears down the web view and resets both flags so a recreated view initializes again.
 */
package com.box.lib_game.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.jsbridge.BaseJsBridge;
import com.box.lib_award.helper.CollectCardHelper;
import com.box.lib_award.helper.AdUriHandler;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.browser.RequestHeaders;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.web.BaseWebChromeClient;
import com.box.lib_common.web.BaseWebViewClient;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.router.Routers;
import com.box.lib_common.taskhelp.QuickReadTaskRequest;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.DialogHelper;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_game.R;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.AdDataHelper;
import com.box.lib_social.share.ShareUtilsNewHelper;

import org.json.JSONArray;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * 游戏页面Fragment
 */
@Route(path = "/game/adwebfragment")
public class AdWebFragment extends BaseFragment {

    /**
     * Appended to the app's files directory to form the WebView database path.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    DWebView webView;
    @Autowired
    public int flagForm;
    /**
     * Quick-read task parameter. It is filled by routing, replaced by RX_TO_GAME_CENTER events and
     * cleared by showAd.
     */
    @Autowired(name = "qrParameter")
    public String mQRParameter;
    ProgressBar mProgressH5;
    @Autowired(name = "loadUrl")
    public String loadUrl;
    FrameLayout mCoverH5Error;
    LinearLayout adContainerFloat;
    /**
     * True once initView has run for the current view; onDestroyView resets it.
     */
    private boolean load;
    private Activity mActivity;
    private Context mContext;
    private Dialog mLoading;
    private TextView mtvBar;
    private ImageView mTvShare;
    private AwardMeViewModel mViewModel;
    /**
     * Set at the end of onViewCreated, after mContext is assigned, so lazyLoad never runs initView
     * before mContext exists.
     */
    private boolean viewCreated;

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * Clears the task parameter before showing the ad. Channel 55 here matches the code tested in
     * the ad_impression event case.
     */
    private void showAd(ViewGroup viewGroup) {
        mQRParameter = null;
        MkitAdManager.showAdWithChannel(viewGroup, getActivity(), 55, "", "", 0);
    }


    /**
     * Hides the page so a stale view is not shown during reload. onProgressChanged makes it
     * visible again once progress passes 30, and checkNetWork may put the error cover back.
     */
    private void reloadPage(View view) {
        webView.setVisibility(View.GONE);
        mCoverH5Error.setVisibility(View.GONE);
        webView.loadUrl(loadUrl);
        checkNetWork();
    }

    /**
     * Validates the parameter, then registers a callback through which the task request can ask
     * this fragment to show an ad in a container it supplies.
     */
    private void checkFrom() {
        QuickReadTaskRequest.getInstance().checkParameter(mQRParameter, getActivity());
        QuickReadTaskRequest.getInstance().setOnShowAdListener(
                (ViewGroup viewGroup) -> {
                    showAd(viewGroup);
                }
        );
    }

    /**
     * The error cover is visible exactly when no network is available.
     */
    private void checkNetWork() {
        if (NetWorkChoice.isNetworkAvailable(mContext)) {
            mCoverH5Error.setVisibility(View.GONE);
        } else {
            mCoverH5Error.setVisibility(View.VISIBLE);
        }
    }

    private void share(View view) {
        //分享接口
        ShareUtilsNewHelper.share(mActivity);
    }

    /**
     * Returns the page to the top and sends a log entry for the action.
     */
    private void scrollBack(View view) {
        webView.scrollTo(0, 0);
        LogReporter.Builder builder = new LogReporter.Builder();
        builder.setAct("scrollToBack");
        builder.build(mContext).sendBeanLog();
    }

    /**
     * Needs mContext from onViewCreated and the views from onCreateView, so it runs only after
     * both.
     */
    private void initView() {
        mActivity = getActivity();
        checkFrom();
        // Set at the start so a lazyLoad call arriving during initialization does not start a
        // second run.
        load = true;
        mLoading = DialogHelper.createLoadingDialog(mActivity);
        ViewGroup.LayoutParams setSizeLayoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // For example, a files directory of /data/x/files gives /data/x/files/webcache.
        String appCacheDir = mContext.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        webView.getSettings().setDatabasePath(appCacheDir);
        mCoverH5Error.setOnClickListener(this::reloadPage);
        mTvShare.setOnClickListener(new SafeClickListener(this::share));
        checkNetWork();
        webView.disableJavascriptDialogBlock(true);
        AdUriHandler.applyMobileUserAgent(webView);
        webView.loadUrl(loadUrl);
        webView.setWebChromeClient(new AdWebChromeClient());
        webView.setWebViewClient(new AdWebViewClient());
        // Registered with no namespace, so page scripts call the bridge methods by their bare
        // names.
        webView.addJavascriptObject( new AdJsBridge( mActivity),null);
        mtvBar.setOnClickListener(new SafeClickListener(this::scrollBack));

        // setSafeBrowsingEnabled exists only from API 26, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //关闭安全浏览
            webView.getSettings().setSafeBrowsingEnabled(false);
        }


    }

    @Override
    protected void asyncRefresh() {
        //刷新页面
        if (webView != null) {
            // Calls the page's "asyncRefresh" handler with no arguments and no reply callback. The
            // null check covers the period after onDestroyView has cleared webView.
            webView.callHandler("asyncRefresh", null, null);
            Log.d("asyncRefresh", "asyncRefresh: ");
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs initView only when the view exists and has not been initialized; before
        // onViewCreated this does nothing.
        if (viewCreated && !load) {
            initView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // Only binds views; settings, listeners and the first load wait for initView.
        View view = inflater.inflate(R.layout.fragment_ad_web, parent, false);
        webView = view.findViewById(R.id.game_web);
        mProgressH5 = view.findViewById(R.id.progress_h5);
        mCoverH5Error = view.findViewById(R.id.cover_h5_error);
        adContainerFloat = view.findViewById(R.id.v_ad_container_float);
        mtvBar = view.findViewById(R.id.tvBar);
        mTvShare = view.findViewById(R.id.iv_share);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // Loads an empty page and clears history first, then detaches the view from its parent
            // before destroy. Clearing the field makes the null-checked handlers skip it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        viewCreated = false;
        // Resetting both flags lets the next onViewCreated or lazyLoad run initView for the new
        // view.
        load = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs the same quiet text check with the page label on both pause and resume.
        TextCheckHelper.checkTextEmptyQuiet(mContext, "游戏页面", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        TextCheckHelper.checkTextEmptyQuiet(mContext, "游戏页面", false);
    }

    @Override
    protected void onRxEvent(RxEvent event) {
        switch (event.getName()) {

            case "Rx_video_ad_h5_callback":
                //视频广告回传
                if (webView != null) {
                    // Forwards the event's arguments to the page's "videoAdCb" handler.
                    webView.callHandler("videoAdCb", event.getArgs(),null);
                    Log.d("rxbus", "AwardWebActivity-videoAdCb");
                }
                break;
            case "bottom_game_refresh":
                //刷新页面
                webView.loadUrl(loadUrl);
                checkNetWork();
                break;
            case "RX_TO_GAME_CENTER":
                //完成快速阅读任务
                mQRParameter = event.getParam();
                if (QuickReadTaskRequest.getInstance().checkParameter(mQRParameter, getActivity())) {
                    String ad_uuid = QuickReadTaskRequest.getInstance().getTaskId(mQRParameter);
                    if (!TextUtils.isEmpty(ad_uuid)) {
                        // Asks the view model to complete the task; the observer in onViewCreated
                        // handles the result.
                        mViewModel.getTaskDone(ad_uuid);
                    }
                }
                break;
            case "Rx_stop_loading":
                // The showing checks keep repeated start or stop events from stacking or
                // dismissing an already hidden dialog.
                if (mLoading != null && mLoading.isShowing()) {
                    DialogHelper.dismissDialog(mLoading);
                }
                break;
            case "Rx_start_loading":
                if (mLoading != null && !mLoading.isShowing()) {
                    DialogHelper.showDialog(mLoading);
                }
                break;

            case "ad_impression":
                // Only impressions carrying code 55, the channel used by showAd, are passed to the
                // quick-read request.
                if (event.getCode() == 55) {
                    QuickReadTaskRequest.getInstance().onAdImpression();
                }
                break;
            case "login_success_award":
                //登录成功后
                String ad_uuid = QuickReadTaskRequest.getInstance().getTaskId(mQRParameter);
                if (!TextUtils.isEmpty(ad_uuid)) {
                    mViewModel.getTaskDone(ad_uuid);
                }
                asyncRefresh();
                break;
            default:

        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before loadUrl is read below, because injection fills loadUrl from the
        // arguments.
        ARouter.getInstance().inject(this);
        mContext = getActivity();
        SharedPrefUtil.saveBoolean(mContext, "play_game", true);
        new LogReporter.Builder().build(mContext).sendUntimedLog("act_ad_web_fragment_create", loadUrl, "");
        mViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        // Without a routed URL, the page falls back to the game host constant.
        if (loadUrl == null) {
            loadUrl = Constants.H5_HOST_GAME;
        }
        viewCreated = true;
        // If the fragment is not yet visible, initialization is deferred to lazyLoad.
        if (!load&&isVisible) {
            initView();
        }
        // Tied to the view lifecycle, so results stop arriving after onDestroyView. Errors are
        // ignored.
        mViewModel.getmQuickReadTask().observe(getViewLifecycleOwner(), new LifecycleObserver<TaskDone>() {
            @Override
            protected void onDataChanged(@Nullable TaskDone data) {
                QuickReadTaskRequest.getInstance().showTaskDone(data, new AwardTaskGuideAlert(AdWebFragment.this.getActivity()));
                // After showing the alert, the click URL is built from the current parameter and
                // reported through the view model.
                String url = QuickReadTaskRequest.getInstance().getClickParam(mQRParameter);
                mViewModel.quickReadclick(url);
            }

            @Override
            protected void onError(Exception e) {
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, the page is asked to refresh its data.
        asyncRefresh();
    }

    private long lastClickTime = 0;

    /**
     * Methods here are callable from page JavaScript and run outside the main thread, so they act
     * only through helpers.
     */
    private class AdJsBridge extends BaseJsBridge {
        public AdJsBridge(Activity activity) {
            super(activity);
        }

        @Override
        @JavascriptInterface
        public void collectPuzzle(Object arg) {
            // Collects a card of type "3", the same type used for the location query below.
            CollectCardHelper.collectCard(AdWebFragment.this.getActivity(), "3");
        }

        @Override
        @JavascriptInterface
        public void getPuzzleLocation(Object arg, CompletionHandler completionHandler) {
            // The result reaches JavaScript asynchronously through the completion handler once the
            // helper reports a status.
            CollectCardHelper.getCardLocation(AdWebFragment.this.getContext(), "3", new CollectCardHelper.LocationCallBack() {
                @Override
                public void LocationStatus(int status) {
                    completionHandler.complete(status);
                }
            });
        }

        @JavascriptInterface
        public void adAction(Object arg) {
            if (arg != null) {
                // Parsing happens outside the try, so a malformed JSON string throws to the bridge
                // caller instead of being logged.
                JSONObject params = JSON.parseObject(arg.toString());
                String adPos = params.getString("adPos");
                String adId = params.getString("adId");
                String adKey = params.getString("adKey");
                String actType = params.getString("actType");
                String adType = params.getString("adType");
                String link = params.getString("link");
                try {
                    RozAdBean rozAdBean = new RozAdBean();
                    rozAdBean.setLocationId(adPos);
                    // For example, adId "123", adType "1" and adPos "7" give 123L, type 1 and
                    // position 7. A missing or non-numeric value throws NumberFormatException,
                    // which is logged before any report is sent.
                    rozAdBean.setAdId(Long.valueOf(adId));
                    rozAdBean.setAdType(Integer.valueOf(adType));
                    rozAdBean.setActType(actType);
                    rozAdBean.setLandingUrl(link);
                    JSONArray jsonArray = AdDataHelper.getInstance().buildReportParams("4", adId, adKey, adPos, "0");

                    // The click report is sent before the landing page opens, using the same ad id
                    // and link.
                    AdDataHelper.reportClick(AdWebFragment.this.mContext, jsonArray, adId, link, null);
                    MkitAdManager.openLandingUrl(AdWebFragment.this.mActivity, rozAdBean, adKey, Integer.valueOf(adPos));

                } catch (Exception e) {
                    Log.e("GameWebFragment", e.getMessage());
                }

            }
        }

        @JavascriptInterface
        public String getBaseOptions(Object object) {
            //获取 设备号和公用参数

            String baseOptiopns = RequestHeaders.buildHeaders(AdWebFragment.this.mContext);
            Log.d("getBaseOptions---", "getBaseOptions: " + baseOptiopns);
            // Returned synchronously, so the page receives the header string as the call's value.
            return baseOptiopns;
        }
    }

    class AdWebViewClient extends BaseWebViewClient {
        AdWebViewClient() {
            super(AdWebFragment.this.mContext, null);
        }

        /**
         * Skips everything for logged-out users. Otherwise each finished page load retries task
         * completion when the parameter yields a task id.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!UserAccountManager.getInstance().isLoggedIn(AdWebFragment.this.mContext)) {
                return;
            }
            String ad_uuid = QuickReadTaskRequest.getInstance().getTaskId(AdWebFragment.this.mQRParameter);
            if (!TextUtils.isEmpty(ad_uuid)) {
                AdWebFragment.this.mViewModel.getTaskDone(ad_uuid);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DebugUtils.Logd("tag_webview", "shouldOverrideUrlLoading " + url);
            // Only a navigation to exactly loadUrl stays in the WebView. Any other URL, even
            // loadUrl plus a query string, is handed to Routers and cancelled here by returning
            // true.
            if (url.equals(AdWebFragment.this.loadUrl)) {
                return false;
            } else {
                Routers.tryOpenInChrome(AdWebFragment.this.mActivity, url);
                return true;
            }
        }
    }

    class AdWebChromeClient extends BaseWebChromeClient {
        AdWebChromeClient() {
            // Takes the error cover and the web view at construction, so it must be created after
            // onCreateView has bound them.
            super(AdWebFragment.this.mContext, AdWebFragment.this.mCoverH5Error, AdWebFragment.this.webView);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirms every alert immediately without showing a dialog; returning true marks the
            // alert as handled.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (AdWebFragment.this.mProgressH5 != null) {
                // Example: at 45 the bar is shown at 45, and a page hidden by reloadPage becomes
                // visible because 45 exceeds 30. At 100 the bar is hidden.
                if (newProgress == 100) {
                    AdWebFragment.this.mProgressH5.setVisibility(View.GONE);
                } else {
                    AdWebFragment.this.mProgressH5.setVisibility(View.VISIBLE);
                    AdWebFragment.this.mProgressH5.setProgress(newProgress);
                }
            }

            if (AdWebFragment.this.webView != null && newProgress > 30 && AdWebFragment.this.webView.getVisibility() == View.GONE) {
                AdWebFragment.this.webView.setVisibility(View.VISIBLE);
            }
        }


    }


}
