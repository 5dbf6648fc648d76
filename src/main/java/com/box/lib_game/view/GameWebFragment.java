/*
 * Hosts a DSBridge web view that shows a game page, set up lazily once the views exist and the
 * fragment is visible. ARouter supplies the page URL, which falls back to Constants.H5_HOST_GAME,
 * and a quick-read parameter that drives task checks, the quick-read ad and task-done reporting.
 * Links in the app's own scheme are caught in GameWebViewClient and sent to video ads, login,
 * navigation or AdUriHandler, and page scripts call back in through GameJsBridge. Bus events
 * refresh or reload the page, toggle the loading dialog and forward video ad results to the page.
 * The load flag limits initView to one run per view and is cleared in onDestroyView.
 */
package com.box.lib_game.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.webkit.WebView;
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
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_award.jsbridge.BaseJsBridge;
import com.box.lib_award.helper.AdUriHandler;
import com.box.lib_award.helper.CollectCardHelper;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.browser.RequestHeaders;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.web.BaseWebChromeClient;
import com.box.lib_common.web.BaseWebViewClient;
import com.box.lib_common.web.CacheHelper;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.router.Routers;
import com.box.lib_common.taskhelp.QuickReadTaskRequest;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.DialogHelper;
import com.box.lib_common.utils.PushUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_game.R;
import com.box.lib_mkit_advertise.AdDataHelper;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.videoad.VideoAds;
import com.box.lib_social.share.ShareUtilsNewHelper;

import org.json.JSONArray;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@Route(path = "/game/gamewebfragment")
public class GameWebFragment extends BaseFragment {
    /**
     * Subfolder of the app's files directory that initView passes to WebSettings.setDatabasePath.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    ViewGroup mCoverH5Error;
    /**
     * Page progress bar that GameWebChromeClient hides once progress reaches 100.
     */
    ProgressBar mProgressH5;
    /**
     * Set to null in onDestroyView, so code that can run afterwards checks it first.
     */
    DWebView webView;
    /**
     * Network error panel shared with CacheHelper and both base web clients.
     */
    ViewGroup networkErrorll;
    /**
     * Filled from the "flagForm" argument by the ARouter syringe.
     */
    @Autowired
    public int flagForm;
    /**
     * When still null after injection, initView falls back to Constants.H5_HOST_GAME.
     */
    @Autowired(name = "loadUrl")
    public String loadUrl;
    /**
     * showQuickReadAd sets this to null before requesting its ad, so later getTaskId and
     * getClickParam calls receive null.
     */
    @Autowired(name = "qrParameter")
    public String mQRParameter;
    /**
     * Set at the end of onViewCreated, so lazyLoad never calls initView before the views and
     * mContext exist.
     */
    private boolean viewCreated;
    LinearLayout adContainerFloat;
    private TextView mtvBar;
    private ImageView mTvShare;
    /**
     * Ensures initView runs once per view lifetime: set inside initView and cleared in
     * onDestroyView.
     */
    private boolean load;
    private Context mContext;
    private Activity mActivity;
    private AwardMeViewModel mViewModel;
    /**
     * Time of the last handled app-scheme link, used for the 800 ms repeat filter in
     * shouldOverrideUrlLoading.
     */
    private long lastClickTime = 0;
    LinearLayout adContainerTop;

    /**
     * Created in initView, then shown and dismissed through the Rx_start_loading and
     * Rx_stop_loading events.
     */
    private Dialog mLoading;

    /**
     * Returning true makes the base fragment deliver bus events to onRxEvent.
     */
    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * Listener that checkFrom registers with QuickReadTaskRequest. It requests ad channel 55, the
     * same code that onRxEvent matches for ad_impression.
     */
    private void showQuickReadAd(ViewGroup adContainerFloat) {
        mQRParameter = null;
        MkitAdManager.showAdWithChannel(adContainerFloat, getActivity(), 55, "", "", 0);
    }

    private void shareGame(View v){
        ShareUtilsNewHelper.share(mActivity);
    }

    /**
     * Passes the injected quick-read parameter to QuickReadTaskRequest before any other code can
     * clear it.
     */
    private void checkFrom() {
        QuickReadTaskRequest.getInstance().checkParameter(mQRParameter,getActivity());
        QuickReadTaskRequest.getInstance().setOnShowAdListener(adContainerFloat -> this.showQuickReadAd(adContainerFloat));
    }

    /**
     * Tapping the title bar scrolls the page back to the top and sends a scrollToBack log.
     */
    private void scrollToTopAndReport(View v) {
        webView.scrollTo(0, 0);
        final LogReporter.Builder builder = new LogReporter.Builder();
        builder.setAct("scrollToBack");
        builder.build(mContext).sendBeanLog();
    }

    /**
     * mContext must already be set by onViewCreated, because CacheHelper, the database path and
     * both web clients read it.
     */
    private void initView() {
        mActivity=getActivity();

        checkFrom();
        checkPush(mQRParameter);

        // A route or fragment created without loadUrl opens the default game host instead.
        if (loadUrl == null) {
            loadUrl = Constants.H5_HOST_GAME;
        }

        DebugUtils.Logd("roz_other","game url is " + loadUrl);
        // Set before any loading starts, so a later lazyLoad or onViewCreated does not run
        // initView again.
        load=true;
        mLoading = DialogHelper.createLoadingDialog(mActivity);

        CacheHelper.init(mContext, webView, networkErrorll, Constants.GAME_PAGE_ID);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        initWebView(webView);

        // For example, a files directory of /data/data/pkg/files gives
        // /data/data/pkg/files/webcache.
        final String mEvoDbDir = mContext.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        webView.getSettings().setDatabasePath(mEvoDbDir);

        mTvShare.setOnClickListener(new SafeClickListener(v -> shareGame(v)));

        // Lets CacheHelper update the network error panel before the first load.
        CacheHelper.showNetworkError(mContext, networkErrorll);
        webView.loadUrl(loadUrl);
        webView.setWebChromeClient(new GameWebChromeClient());
        webView.setWebViewClient(new GameWebViewClient());
        // A null namespace registers the bridge in DSBridge's default space, so page scripts call
        // its methods without a prefix.
        webView.addJavascriptObject(new GameJsBridge(mActivity), null);
        mtvBar.setOnClickListener(new SafeClickListener(v -> scrollToTopAndReport(v)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }

        // Fills the top ad container after the page setup is in place.
        MkitAdManager.showAd(adContainerTop, getActivity(), 160, 0);

    }

    /**
     * Asks the page to reload its data through its asyncRefresh JS handler, and skips this once
     * webView has been destroyed and nulled.
     */
    @Override
    public void asyncRefresh() {
        if(webView!=null){
            webView.callHandler("asyncRefresh",null,null);
            Log.d("asyncRefresh","asyncRefresh: ");
        }
    }

    /**
     * Handles bus events by name; any name not listed here goes to the base class.
     */
    @Override
    protected void onRxEvent(RxEvent event) {
        switch (event.getName()) {
            case "RX_TO_GAME_CENTER":
                // The parameter is a JSON string. A popup check runs only when it has atype, and
                // then both ptype and atype are parsed as integers.
                String qRParameter = event.getParam();
                DebugUtils.Logd("box_push","\u3010GameWebFragment\u3011-> onRxEvent -> RX_TO_EARN_MONEY,qRParameter is " + qRParameter);
                if(!StringUtils.isEmpty(qRParameter)) {
                    JSONObject jsonObject = JSON.parseObject(qRParameter);
                    if (jsonObject.get("atype") != null)
                        PushUtils.checkPush((BaseActivity) mActivity, awardViewModel, Constants.PUSH_POP_UP,
                                Integer.valueOf(jsonObject.get("ptype").toString()), Integer.valueOf(jsonObject.get("atype").toString()));
                }
                // The page is refreshed whether or not the event carried a parameter.
                asyncRefresh();
                break;
            case "bottom_game_refresh":
                // Reloads the original URL and lets CacheHelper update the error panel.
                webView.loadUrl(loadUrl);
                CacheHelper.showNetworkError(mContext, networkErrorll);
                break;
            case "Rx_stop_loading":
                // Both loading cases check the dialog's current state, so repeated events never
                // show or dismiss it twice.
                if (mLoading != null && mLoading.isShowing())
                    DialogHelper.dismissDialog(mLoading);
                break;
            case "Rx_start_loading":
                if (mLoading != null && !mLoading.isShowing())
                    DialogHelper.showDialog(mLoading);
                break;
            // Passes the event's args to the page's videoAdCb handler while the web view still
            // exists.
            case "Rx_video_ad_h5_callback":
                if(webView!=null){
                    webView.callHandler("videoAdCb", event.getArgs(),null);
                    Log.d("rxbus","AwardWebActivity-videoAdCb");
                }
                break;
            case "ad_impression":
                // Only impressions with code 55, the channel used by showQuickReadAd, count for
                // the quick-read task.
                if (event.getCode() == 55) {
                    QuickReadTaskRequest.getInstance().onAdImpression();
                }
                break;
            default:
                super.onRxEvent(event);
                break;
        }
    }

    /**
     * Only binds the views here; page setup waits for onViewCreated or lazyLoad.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_web, container, false);
        webView=view.findViewById(R.id.game_web);
        mProgressH5=view.findViewById(R.id.progress_h5);
        mCoverH5Error=view.findViewById(R.id.cover_h5_error);
        networkErrorll=view.findViewById(R.id.network_error_ll);
        adContainerFloat=view.findViewById(R.id.v_ad_container_float);
        mtvBar=view.findViewById(R.id.tvBar);
        mTvShare=view.findViewById(R.id.iv_share);
        adContainerTop=view.findViewById(R.id.v_ad_container_top);
        super.onCreateView(inflater,container,savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before initView, so that loadUrl and mQRParameter hold the route
        // arguments.
        ARouter.getInstance().inject(this);
        mContext = getActivity();
        SharedPrefUtil.saveBoolean(mContext, "play_game", true);
        mViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        viewCreated = true;
        // Loads at once only if the fragment is already visible; otherwise lazyLoad starts it on
        // first show.
        if (!load && isVisible)
            initView();

        // When a task-done result arrives, the task guide is shown and the click is reported using
        // the current mQRParameter. Errors are ignored.
        mViewModel.getmQuickReadTask().observe(getViewLifecycleOwner(), new LifecycleObserver<TaskDone>() {
            @Override
            protected void onError(Exception e) {

            }

            @Override
            protected void onDataChanged(@Nullable TaskDone data) {
                QuickReadTaskRequest.getInstance().showTaskDone(data,new AwardTaskGuideAlert(getActivity()));
                mViewModel.quickReadclick(QuickReadTaskRequest.getInstance().getClickParam(mQRParameter));
            }
        });
    }

    /**
     * Runs initView when the fragment becomes visible, but only after the views exist and only if
     * it has not run yet.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated && !load) {
            initView();
        }
    }

    /**
     * The page is asked to refresh each time the fragment becomes visible.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        asyncRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the quiet text check runs; on pause the regular check runs, with the same page
        // label.
        TextCheckHelper.checkTextEmptyQuiet(mContext, "\u6e38\u620f\u9875\u9762", false);
    }

    @Override
    public void onPause() {
        super.onPause();
        TextCheckHelper.checkTextEmpty(mContext, "\u6e38\u620f\u9875\u9762", false);
    }

    /**
     * Clearing load lets initView run again for a new view. The page is blanked and its history
     * cleared, then the web view is detached from its parent before destroy. The field is nulled
     * so later callbacks skip it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        load = false;
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Catches links in the app's own scheme, and after each page load requests the quick-read
     * task's done status.
     */
    class GameWebViewClient extends BaseWebViewClient {

        GameWebViewClient() {
            super(mContext, networkErrorll);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        /**
         * Returns true, consuming the load, for any app-scheme URL that has an authority, even
         * when the click filter drops it. Other URLs return false and load normally. While an
         * activity is attached, the URL first passes through CheckUtils.replace_gaid and
         * replace_packagename.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.d("gamewebview",url);
            Activity activity = GameWebFragment.this.getActivity();
            url = activity != null ? CheckUtils.replace_packagename(CheckUtils.replace_gaid(url, activity.getApplicationContext())) : url;
            Uri mUri = Uri.parse(url);

            boolean result = false;
            if (TextUtils.equals(mUri.getScheme(), Constants.APP_NAME.toLowerCase())
                    && !TextUtils.isEmpty(mUri.getAuthority())) {
                result = true;
                long curTime = System.currentTimeMillis();
                // Any app-scheme link within 800 ms of the last handled one is dropped. For
                // example, with links at 1000, 1500 and 1800 ms, the 1500 ms link is dropped and
                // the 1800 ms link is handled, because the gap is exactly 800.
                if (curTime - lastClickTime < 800) {
                    return true;
                }
                lastClickTime = curTime;
                switch (mUri.getAuthority()) {
                    case "videoAd": {
                        // A missing or empty location does nothing. Otherwise the loading dialog
                        // is shown over the event bus before the video ad starts loading.
                        String adLocation = mUri.getQueryParameter("location");
                        if (adLocation != null && !adLocation.isEmpty()) {
                            EventBus.getInstance().post(new RxEvent("Rx_start_loading"));
                            int location = Integer.parseInt(adLocation);
                            MkitAdManager.loadVideoAd(null, mActivity, location, "", "", -1,
                                    VideoAds.mkitAdCallBack, VideoAds.mkitAdListener);
                        }
                        break;
                    }
                    case "gotoLogin":
                        String rewardJumpPage = mUri.getQueryParameter("linkPath");
                        // Opens the login screen with request code 101 and the linkPath query
                        // value.
                        int loginType = Routers.defaultLoginType;
                        Routers.openTappyLoginAward(mActivity, 101, rewardJumpPage, loginType);
                        break;
                    case "navigation.push":
                        // Reads the target and its options from query parameters. A target that is
                        // itself an app-scheme link breaks out of the switch without opening
                        // anything.
                        String linkPath = mUri.getQueryParameter("url");
                        String type = mUri.getQueryParameter("type");
                        String itemId = mUri.getQueryParameter("id");
                        String pageName = mUri.getQueryParameter("pageName");
                        String jumpType = mUri.getQueryParameter("jumpType");
                        if (!TextUtils.isEmpty(linkPath)) {
                            Uri linkPathUri =Uri.parse(linkPath);
                            if (TextUtils.equals(linkPathUri.getScheme(), Constants.APP_NAME.toLowerCase())
                                    && !TextUtils.isEmpty(linkPathUri.getAuthority())) {
                                // in-app scheme links are not opened from here
                                break;
                            }
                        }
                        // A type of playGame opens the game browser with the id and jumpType; any
                        // other type opens the award web page with pageName.
                        if(TextUtils.equals(type, "playGame")) {
                            Routers.openGameBrowser(GameWebFragment.this.getActivity(), linkPath, itemId, jumpType);
                        }else {
                            Routers.openAwardWebPage(linkPath, pageName);
                        }
                        break;
                    default:
                        // Any other authority is passed to AdUriHandler.
                        AdUriHandler.handleAdUri(mActivity, mUri);
                        break;
                }
            }
            return result;
        }

        /**
         * For a logged-in user with a quick-read task id, getTaskDone is called, and its result
         * reaches the observer set up in onViewCreated.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (!UserAccountManager.getInstance().isLoggedIn(GameWebFragment.this.mContext)) {

            } else {
                String taskId = QuickReadTaskRequest.getInstance().getTaskId(mQRParameter);
                if (!TextUtils.isEmpty(taskId)) {
                    mViewModel.getTaskDone(taskId);
                }
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(webView, request, errorResponse);
        }

    }

    /**
     * WebChromeClient
     */
    class GameWebChromeClient extends BaseWebChromeClient {

        GameWebChromeClient() {
            super(mContext, networkErrorll,webView);
        }

        /**
         * Confirms every JS alert at once and returns true, so no dialog is ever shown.
         */
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            jsResult.confirm();
            return true;
        }


        /**
         * At 100 the progress bar is hidden; below 100 it shows the value. Above 30 the fragment's
         * web view is also made visible if it is still GONE: 45 reveals it, but 20 does not.
         */
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (mProgressH5 != null) {
                if (newProgress == 100) {
                    mProgressH5.setVisibility(View.GONE);
                } else {
                    mProgressH5.setVisibility(View.VISIBLE);
                    mProgressH5.setProgress(newProgress);
                }
            }
            WebView fragmentWebView = GameWebFragment.this.webView;
            if (fragmentWebView != null && newProgress > 30 && fragmentWebView.getVisibility() == View.GONE) {
                GameWebFragment.this.webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

    }

    /**
     * js<->java
     */

    private class GameJsBridge extends BaseJsBridge {
        /**
         * Object that page scripts call through DSBridge; only methods marked JavascriptInterface
         * can be reached from JS.
         */
        public GameJsBridge(Activity c) {
            super(c);
        }

        /**
         * 获取base请求参数
         *
         * @return 请求头参数
         */
        @JavascriptInterface
        public String getBaseOptions(Object msg) {
            // Gives the page the header string built by RequestHeaders, for use in its own
            // requests.
            String baseOption = RequestHeaders.buildHeaders(GameWebFragment.this.mContext);
            Log.d("getBaseOptions---","getBaseOptions: "+baseOption);
            return baseOption;
        }



        /**
         * Parses the page's ad JSON, reports the click and opens the landing URL; a null result is
         * ignored. adId, adType and adPos must be numeric strings, and any exception inside the
         * try block is only logged.
         */
        @JavascriptInterface
        public void adAction(final Object result) {
            if (result != null) {
                JSONObject arg = JSON.parseObject(result.toString());
                String adPos = arg.getString("adPos");
                String adId = arg.getString("adId");
                String adKey = arg.getString("adKey");
                String actType = arg.getString("actType");
                String adType = arg.getString("adType");
                String url = arg.getString("link");
                try {
                    RozAdBean bean = new RozAdBean();
                    bean.setLocationId(adPos);
                    bean.setAdId(Long.valueOf(adId));
                    bean.setAdType(Integer.valueOf(adType));
                    bean.setActType(actType);
                    bean.setLandingUrl(url);

                    // Click report parameters use action code 4, and the click is reported before
                    // the landing page opens.
                    JSONArray clickUrlArray = AdDataHelper.getInstance().buildReportParams("4", adId, adKey, adPos,"0");
                    AdDataHelper.reportClick(GameWebFragment.this.mContext, clickUrlArray, adId, url , null);
                    MkitAdManager.openLandingUrl(GameWebFragment.this.mActivity, bean, adKey, Integer.valueOf(adPos));
                } catch (Exception e) {
                    Log.e("GameWebFragment", e.getMessage());
                }
            }
        }

        /**
         * Asks CollectCardHelper for the location of card type 3 and returns the status to the
         * page through the completion handler when the callback fires.
         */
        @Override
        @JavascriptInterface
        public void getPuzzleLocation(Object result, final CompletionHandler handler) {
            CollectCardHelper.getCardLocation(GameWebFragment.this.getContext(), "3", new CollectCardHelper.LocationCallBack() {
                @Override
                public void LocationStatus(int status) {
                    handler.complete(status);
                }
            });
        }

        /**
         * Collects card type 3 for the current activity; nothing is sent back to the page.
         */
        @Override
        @JavascriptInterface
        public void collectPuzzle(final Object result) {
            CollectCardHelper.collectCard(GameWebFragment.this.getActivity(), "3");
        }
    }

}
