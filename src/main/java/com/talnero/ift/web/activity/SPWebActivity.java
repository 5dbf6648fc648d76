/*
 * Hosts payment web pages in an Android activity. It first resolves a WebParam and a manager key
 * from saved state, the intent, or static fields filled by start. It then sets up a WebView with
 * cross-linked chrome and view clients and a JavaScript bridge named SPBridge, and loads either
 * HTML data or a URL. Query parameters of that URL choose the title-bar style, the screen
 * orientation and the close button. Page calls go through JsBridge into a HybridModule attached to
 * this activity, which implements WebContainer for it. The back key walks a fixed chain of module
 * handling, exit popups and web history, and caller results are published through ResultNotifier
 * under managerKey.
 */
package com.talnero.ift.web.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.talnero.ift.R;
import com.talnero.ift.base.activity.BaseActivity2;
import com.talnero.ift.bean.SPRechargeListenerResult;
import com.talnero.ift.base.config.DebugConfig;
import com.talnero.ift.core.dialog.DialogHelper;
import com.talnero.ift.core.dialog.listener.DialogListener;
import com.talnero.ift.core.locale.LocaleHelper;
import com.talnero.ift.h5.bridge.HybridModule;
import com.talnero.ift.h5.bridge.PopupConfigStore;
import com.talnero.ift.h5.bridge.WebContainer;
import com.talnero.ift.h5.param.WebParam;
import com.talnero.ift.core.util.log.Logger;
import com.talnero.ift.pay.manager.ManagerParams;
import com.talnero.ift.pay.manager.ParamsManager;
import com.talnero.ift.pay.manager.PmModeConfig;
import com.talnero.ift.pay.manager.ResultNotifier;
import com.talnero.ift.recharge.entry.SPMerchantParam;
import com.talnero.ift.stats.store.CounterTimer;
import com.talnero.ift.service.stats.CounterReporter;
import com.talnero.ift.service.stats.CounterParams;
import com.talnero.ift.ui.view.util.StatusBarUtils;
import com.talnero.ift.ui.view.util.path.UrlUtils;
import com.talnero.ift.ui.web.url.UrlParser;
import com.talnero.ift.utils.ErrorReporter;
import com.talnero.ift.util.MapUtils;
import com.talnero.ift.common.ParamDecoder;
import com.talnero.ift.utils.ToastUtils;
import com.talnero.ift.utils.UrlCheckUtils;
import com.talnero.ift.utils.WebViewUtils;
import com.talnero.ift.web.view.SPWebChromeClient;
import com.talnero.ift.web.view.SPWebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebContainer, the interface the HybridModule is attached through in initModule, and
 * View.OnClickListener, which initHeadView registers for the left and right title-bar buttons.
 */
public class SPWebActivity extends BaseActivity2 implements View.OnClickListener, WebContainer {
    /**
     * Computed once at class load by ParamDecoder.decode from the literal and the marker argument;
     * initWebView and setupWebView append it after a "; " separator to each WebView's default user
     * agent unless PmModeConfig reports API PM mode.
     */
    private static final String UA_SUFFIX = ParamDecoder.decode("Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N)"
        + " AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.84 Mobile Safari/537.36; " + "DemoPayP^111SDK",
        "^111");
    /** 待传递的 managerKey。 */
    private static int sManagerKey;
    /** 待传递的 web参数。 */
    private static WebParam sWebParam;
    /** webView。 */
    private WebView webView;
    /** 网络加载进度条。 */
    private ProgressBar progressBar;
    /** web参数。 */
    protected WebParam webParam;
    /** PM 唤起参数。 */
    protected SPMerchantParam merchantParam;
    /** WebChromeClient。 */
    private SPWebChromeClient chromeClient;
    /** WebViewClient，页面加载监听。 */
    private SPWebViewClient webViewClient;
    /** 业务对象。 */
    private HybridModule module;
    private boolean eventHandled = false;
    /** 页面样式：1 无标题栏；2 全屏；其他 显示标题栏。 */
    private int nativeStyle = 1;
    /** 键盘输入高度。 */
    private int keyboardHeight = 0;
    private int reservedHeight = 0;
    /** WebViews List. */
    private List<WebView> webViews = new ArrayList<WebView>();
    /** webView holder. */
    private View webHolder;
    /**
     * The layout must contain the web_view_container, webView and pb ids that onCreate and
     * initWebView look up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.sp_base_web_activity;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.sp_color_2f9cf6;
    }

    /**
     * js 调用 native 的桥接对象。
     */
    private class JsBridge {
        /**
         * invoke native program.
         *
         * @param args
         *            js param
         * @return result
         */
        @JavascriptInterface
        public String invokeNative(String args) {
            try {
                // Methods marked with JavascriptInterface run on the WebView's own JavaScript
                // thread rather than the UI thread, so view work must be posted, as runJs and
                // runJsCallback do.
                return getModule().invokeNative(args);
            }  catch (Throwable th) {
                // A failure is reported with the exception message and the raw args, both to
                // CounterReporter and through the module, and the page receives an empty string
                // instead of an exception.
                CounterParams ele = new CounterParams();
                ele.put("exception", th.getMessage());
                ele.put("extra", args);
                // The order id falls back to an empty string when the module or its pay context is
                // missing.
                ele.setOrderId(getModule() != null && getModule().getPayContext() != null
                        ? getModule().getPayContext().getOrderId() : "");
                Map<String, String> data = ele.toMap();
                CounterReporter.getInstance().report(SPWebActivity.this, "VE_Stub",
                        "/Counter/Hybrid/0", data);
                getModule().reportEvent(data, "VE_Stub", "/Counter/Hybrid/0");
                return "";
            }
        }
    }

    /**
     * 初始化页面。
     *
     * @param savedInstanceState
     *            window state
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // webContainer is set before initWebView so that addChildWebView and removeChildWebView
        // have a parent view to work with.
        webContainer = (ViewGroup) findViewById(R.id.web_view_container);
        CounterTimer.recordCounterShow();
        // The module must exist before initWebView, because its applyWebViewConfig call is
        // forwarded to the module.
        initModule();

        Logger.info("SPWebActivity", "onCreate " + android.os.Process.myTid() + " savedInstanceState="
                + savedInstanceState + " this" + this);
        // Fills managerKey, merchantParam and webParam, which every following step reads:
        // initWebView reads webViewConfig, loadContent reads the HTML or URL, and initHeadView
        // parses the URL query.
        parseIntent(savedInstanceState);

        initWebView();
        loadContent();
        initHeadView();
        initBackListener();
        reportPageShow();
        registerKeyboardListener();

        // The saved key replaces managerKey only when neither the intent extra nor the static
        // pending key gave a non-zero value.
        if (null != savedInstanceState) {
            if (managerKey == 0) {
                managerKey = savedInstanceState.getInt("storeManagerKey");
            }
        }
    }

    /**
     * 注册键盘高度监听.
     */
    private void registerKeyboardListener() {
        // Fires on every global layout of the decor view and derives the keyboard height from how
        // much of the window is hidden.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();
                        webHolder.getWindowVisibleDisplayFrame(r);
                        int heightDiff = getWindow().getDecorView().getHeight()
                                - StatusBarUtils.getNavigationBarHeight(SPWebActivity.this) - (r.bottom - r.top);
                        // Example: decor height 2000, navigation bar 100 and a visible frame of
                        // 1200 give a difference of 700. That is above the threshold of 100, so
                        // with a 60 status bar the reported height is 640. With the keyboard
                        // closed the frame is 1900, the difference is 0, and 0 is reported.
                        int windowSubScreenSize = 0;
                        //判断键盘显示或关闭状态.
                        if (heightDiff > 100) {
                            //键盘显示时 需要减去状态栏.
                            windowSubScreenSize = heightDiff - StatusBarUtils.getStatusBarHeight(SPWebActivity.this);
                        }

                        // onKeyboardHeightChanged drops unchanged values, so this per-layout call
                        // only reaches the page when the height actually changes.
                        onKeyboardHeightChanged(windowSubScreenSize);
                    }
                });
    }

    /**
     * 初始化webView组件。
     */
    private void initWebView() {
        // webHolder and webContainer both point at web_view_container; webHolder is used only to
        // measure the visible display frame.
        webHolder = findViewById(R.id.web_view_container);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.pb);


        // Chrome and view clients are linked to each other before being installed; setupWebView
        // repeats the same wiring for child views.
        chromeClient = new SPWebChromeClient(this);
        webViewClient = new SPWebViewClient(this, webView, chromeClient);
        chromeClient.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // Exposes a JsBridge to page JavaScript as SPBridge; each WebView set up here or in
        // setupWebView gets its own JsBridge instance.
        webView.addJavascriptInterface(new JsBridge(), "SPBridge");
        // Remote WebView debugging is turned on only for non-release builds and only from KitKat,
        // where the API exists; the setting applies to every WebView in the process.
        if (!DebugConfig.isRelease()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        Logger.info("SPWebActivity", "isApiPmMode=" + PmModeConfig.isApiPmMode());
        if (!PmModeConfig.isApiPmMode()) {
            String orgUA = webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString(orgUA + "; " + UA_SUFFIX);
        }

        // webViewConfig may arrive as a JSONObject or as a JSON string. An unparsable string is
        // only logged, and the empty string returned when webParam is null is skipped.
        Object obj = getWebParamValue("webViewConfig");
        if (obj != null) {
            if (obj instanceof JSONObject) {
                applyWebViewConfig((JSONObject) obj);
            } else if (obj instanceof String) {
                String configString = (String) obj;
                if (!TextUtils.isEmpty(configString)) {
                    try {
                        applyWebViewConfig(new JSONObject(configString));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        StatusBarUtils.applyStatusBar(this);
        // Records the main WebView as the first entry of webViews, which goBack and getTopWebView
        // count on.
        addWebView(webView);
    }

    /**
     * 设置返回按钮点击事件。
     */
    private void initBackListener() {
        // Called after initHeadView in onCreate, so this is the last listener installed on the
        // left button; it sends the press through the same back chain as the system back key.
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnPressed();
            }
        });
    }

    /**
     * initialize base head view .
     */
    private void initHeadView() {

        // Must run first because it sets nativeStyle from the URL query, and the branches below
        // read it.
        parseUrlConfig();

        // Style 1, which is also the default and the fallback for an unparsable value, hides only
        // the title bar. Style 2 hides the title and status bars and sets the window full screen.
        // Any other value, 3 included, shows a title bar filled from webParam.
        if (nativeStyle == 1) {
            setTitleBarVisible(false);
        } else if (nativeStyle == 2) {
            setTitleBarVisible(false);
            setStatusBarVisible(false);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            //set view title
            if (webParam != null) {
                // For the title, left and right items, a non-zero resource id wins over the plain
                // text.
                if (webParam.getTitleResId() != 0) {
                    String title = getResources().getString(webParam.getTitleResId());
                    setTitleText(title);
                } else {
                    setTitleText(webParam.getTitle());
                }

                if (webParam.getLeftIconResId() != 0) {
                    setLeftIcon(webParam.getLeftIconResId());
                } else {
                    setLeftText(webParam.getLeftText());
                }
                if (webParam.getRightIconResId() != 0) {
                    setRightIcon(webParam.getRightIconResId());
                } else {
                    setRightText(webParam.getRightText());
                }

                setLeftClickListener(this);
                setRightClickListener(this);
            }
        }
    }

    /**
     * web back button event.
     */
    private void reportBackPress() {
        CounterParams ele = new CounterParams();

        // web页面 url参数
        WebView webview = webView;
        // The URL stays empty if the main WebView is gone; only the main WebView's URL is
        // reported, never a child view's.
        String url = "";
        if (webview != null) {
            url = webview.getUrl();
        }
        ele.put("url", url);

        Map<String, String> data = ele.toMap();
        // 后退事件。
        if (merchantParam != null) {
            // Nothing is sent when no merchant parameters were found for this managerKey.
            CounterReporter.getInstance().report(this, "VE_Click", "/Counter/BackPress/0", data);
        }
    }

    /** 统计收银台展示。 */
    private void reportPageShow() {
        // The interval between the two CounterTimer keys is sent as the show duration, together
        // with the order id; getMerchantOrderId may load stored parameters to supply it.
        long showTime = CounterTimer.getInterval("key_pm_time", "key_pm_counter_time");

        CounterParams ele = new CounterParams();
        ele.setDuration(showTime);
        ele.setOrderId(getMerchantOrderId());
        Map<String, String> data = ele.toMap();
        CounterReporter.getInstance().report(this, "Page_In", "/Counter/Show/0", data);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void parseUrlConfig() {
        String preloadConfig = null;
        String style = null;
        String screen = null;
        String showClose = null;

        if (webParam != null) {
            preloadConfig = webParam.getUrl();
        }

        // Without a URL in webParam, nativeStyle stays 1 and orientation and the close button are
        // left unchanged.
        if (preloadConfig == null) {
            return;
        }

        // Example: a query of style=3&screen=horizontal&showClose=1 gives nativeStyle 3, a
        // landscape request and a visible close button that finishes the page.
        Map<String, String> map = UrlParser.parseQuery(preloadConfig);


        style = (String) MapUtils.get(map, "style");

        screen = (String) MapUtils.get(map, "screen");

        showClose = (String) MapUtils.get(map, "showClose");


        if (!TextUtils.isEmpty(style)) {
            try {
                // A non-numeric style such as abc resets nativeStyle to 1 rather than keeping the
                // earlier value.
                nativeStyle = Integer.parseInt(style);
            } catch (Exception e) {
                nativeStyle = 1;
            }
        }

        // vertical: 纵向屏幕； horizontal: 横向屏幕。
        if ("vertical".equals(screen)) {
            // Orientation is requested only when it differs from the current request.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if ("horizontal".equals(screen)) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        if (!TextUtils.isEmpty(showClose)) {
            //1：显示； 0：不显示。
            boolean result = "1".equals(showClose) ? true : false;

            // Any value other than "1" hides the close button; an absent or empty value leaves the
            // button as it was.
            setCloseVisible(result);

            if (result) {
                // closePage only finishes; unlike cancelAndFinish it reports no result.
                setCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closePage();
                    }
                });
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only style 3 follows rotation: landscape goes full screen, and any other orientation
        // brings the bars back.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (nativeStyle == 3) {
                setFullScreen(true);
            }
        } else {
            if (nativeStyle == 3) {
                setFullScreen(false);
            }
        }
    }

    private void setFullScreen(boolean flag) {
        if (flag) {
            setTitleBarVisible(false);
            setStatusBarVisible(false);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Leaving full screen also sets the translucent status and navigation flags on the
            // window, rather than restoring whatever flags were there before.
            setTitleBarVisible(true);
            setStatusBarVisible(true);

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("SPWebActivity", "onDestroy " + this + " " + isFinishing());

        WebViewUtils.destroy(webView);
    }

    @Override
    public void onBackPressed() {
        // System back and the title-bar back button share onBackBtnPressed.
        onBackBtnPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (webView != null) {
            // resumeTimers acts on every WebView in the process, so it also restarts JavaScript
            // timers in child views.
            webView.resumeTimers();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onResume();
            }
        }

        // Lifecycle calls are forwarded to the module only when it exists.
        if (getModule() != null) {
            getModule().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (getModule() != null) {
            getModule().onPause();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_textview) {
            //do nothing
        } else if (id == R.id.return_view) {
            //do nothing
        }  else if (id == R.id.right_textview) {
            //do nothing
        }
    }

    @Override
    public int getManagerKey() {
        // managerKey is inherited from BaseActivity2 and resolved in onCreate; ParamsManager,
        // ResultNotifier and this class look up payment parameters with it.
        return managerKey;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Logger.info("SPWebActivity", "onSaveInstanceState");

        // The key and all ParamsManager data are saved only for a positive key. onCreate reads
        // storeManagerKey back, and parseIntent and getMerchantOrderId call ParamsManager.load
        // with it.
        if (managerKey > 0) {
            outState.putInt("storeManagerKey", managerKey);

            ParamsManager.getInstance().saveAll();
        }

        // webParam is written both as a Parcelable and as JSON, matching the two fallbacks
        // parseIntent tries when restoring.
        outState.putParcelable("webPara", webParam);
        outState.putString("webParaStr", WebParam.toJson(webParam));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the module; this relies on the module created at the start
        // of onCreate.
        getModule().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void closeActivityAndExit() {

        // The entry activity finishes itself and publishes the stored result. Any other instance
        // brings SPEntryActivity to the front with an exit extra and does not finish itself here.
        if (this instanceof SPEntryActivity) {
            // isFinishing prevents a second finish and a second notification.
            if (!isFinishing()) {
                Logger.info("SPWebActivity", "Current is SPEntryActivity and finish directly");

                finish();

                notifyPendingResult();
            }
        } else {
            if (!isFinishing()) {
                Logger.info("SPWebActivity", "closeActivityAndExit no entry");

                Intent intent = new Intent(this, SPEntryActivity.class);
                //防止SPEntryActivity重复创建
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("exitSHAREitPm", true);
                startActivity(intent);
            }
        }
    }

    protected void notifyPendingResult() {
        // Sends the result stored on the manager params. A stored result whose status is still
        // null goes out as PENDING; one that already has a status is sent unchanged; nothing is
        // sent without params for the key.
        ManagerParams smp = ParamsManager.getInstance().getParams(managerKey);
        if (smp != null) {
            SPRechargeListenerResult rlr = smp.getResult();
            if (rlr != null) {
                if (rlr.getStatus() == null) {
                    rlr.setStatus(SPRechargeListenerResult.ResultStatus.PENDING);
                }
            }

            ResultNotifier.notifyResult(smp.getResult(), managerKey);
        }
    }

    @Override
    public void resetChromeClient() {
        if (null != chromeClient) {
            // Only the main WebView's chrome client is held in a field; clients created in
            // setupWebView are not reset here.
            chromeClient.reset();
        }
    }

    @Override
    public String getExtra() {
        if (webParam != null) {
            // A null or empty extra is returned as "", so callers never receive null.
            if (!TextUtils.isEmpty(webParam.getExtra())) {
                return webParam.getExtra();
            }
        }

        return "";
    }

    @Override
    public void closePage() {
        // Finishes without publishing anything through ResultNotifier, unlike cancelAndFinish on
        // the entry activity.
        finish();
    }

    public void initModule() {
        // Repeated calls keep the existing module and its attachment.
        if (module != null) {
            return;
        }

        module = new HybridModule();
        module.attach(this);
    }

    /**
     * 获取Module。
     *
     * @return Module对象。
     */
    public HybridModule getModule() {
        return module;
    }

    /**
     * 获取Web参数。
     *
     * @return web参数。
     */
    public WebParam getWebParam() {
        return webParam;
    }

    /** 加载页面内容。 */
    protected void loadContent() {
        // Subclasses can override this to change what is loaded; the base version delegates to
        // loadWebContent.
        loadWebContent();
    }

    /**
     * 处理返回按钮事件。
     */
    public void onBackBtnPressed() {
        // The order is: report, let the module consume the event, show a page-exit popup, step
        // back in web history or close a child view, show an activity-exit popup, and only then
        // cancel and finish. The first step that handles the event ends the chain.
        reportBackPress();

        if (getModule().handleBackPressed()) {
            return;
        }

        if (checkPopDialogWhenPageExit()) {
            Logger.info("SPWebActivity", "onBackBtnPressed checkPopDialogWhenPageExit succeeded");
            return;
        }

        if (goBack()) {
            return;
        }

        if (checkPopDialogWhenActivityExit()) {
            Logger.info("SPWebActivity", "onBackBtnPressed checkPopDialogWhenActivityExit succeeded");
            return;
        }

        cancelAndFinish();
    }

    /**
     * 加载html数据或者web url。
     */
    protected void loadWebContent() {
        if (webParam != null) {
            // HTML data takes priority over the URL; with neither, or with no webParam, the empty
            // page is shown.
            if (!TextUtils.isEmpty(webParam.getHtmlData())) {
                webView.loadData(webParam.getHtmlData(), "text/html", "utf-8");
            } else if (!TextUtils.isEmpty(webParam.getUrl())) {
                webView.loadUrl(webParam.getUrl());
            } else {
                showEmptyPage();
            }
        } else {
            showEmptyPage();
        }
    }

    public void triggerModule() {
        getModule().trigger();
    }

    private boolean checkPopDialogWhenActivityExit() {
        if (webViewClient != null) {
            // Popup configs are stored under the key UrlUtils derives from the current URL, so
            // pages that map to the same key share one popup.
            String url = webViewClient.getCurrentUrl();
            if (!TextUtils.isEmpty(url)) {
                url = UrlUtils.getUrlKey(url);
                // The stored value is cast to JSONObject; returning true means a dialog was shown
                // and the back event is consumed.
                JSONObject popDialogConfig = (JSONObject) PopupConfigStore.getInstance().get(url);
                if (popDialogConfig != null) {
                    showExitDialog(popDialogConfig);
                    return true;
                }
            }
        }

        return false;
    }

    private boolean checkPopDialogWhenPageExit() {
        if (webViewClient != null) {
            // Same lookup as checkPopDialogWhenActivityExit, but called before history navigation
            // in onBackBtnPressed.
            String url = webViewClient.getCurrentUrl();
            if (!TextUtils.isEmpty(url)) {
                url = UrlUtils.getUrlKey(url);
                JSONObject popDialogConfig = (JSONObject) PopupConfigStore.getInstance().get(url);
                if (popDialogConfig != null) {
                    showExitDialog(popDialogConfig);
                    return true;
                }
            }
        }

        return false;
    }

    private void showExitDialog(final JSONObject popDialogConfig) {
        // The config holds the content text, a buttons field containing a JSON string with okBtn
        // and cancelBtn labels, and an optional exitType.
        String content = popDialogConfig.optString("content");
        String okBtn = "";
        String cancelBtn = "";

        String buttons = popDialogConfig.optString("buttons");
        // Malformed buttons JSON leaves both labels empty.
        if (!TextUtils.isEmpty(buttons)) {
            try {
                JSONObject buttonsJson = new JSONObject(buttons);
                okBtn = buttonsJson.optString("okBtn");
                cancelBtn = buttonsJson.optString("cancelBtn");
            } catch (Exception localException) {
                cancelBtn = "";
            }
        }
        // 1：通知退出并关闭支付流程；
        // 2：关闭当前页面。
        final int exitType = popDialogConfig.optInt("exitType", 1);

        String title = null;

        // The back-forward history is only logged, one line per entry, and does not affect the
        // dialog.
        WebBackForwardList backList = webView.copyBackForwardList();
        if (backList != null) {
            for (int i = 0; i < backList.getSize(); i++) {
                Logger.info("SPWebActivity", "showExitDialog         backList i=" + i + " "
                        + backList.getItemAtIndex(i).getUrl());
            }
        }

        // 统计。
        CounterParams ele = new CounterParams();
        ele.setOrderId(this.getMerchantOrderId());
        Map<String, String> data = ele.toMap();
        CounterReporter.getInstance().report(this, "Popup_Show", "/BankBilling/Leave/0", data);

        // Confirm keeps the user on the page and only reports Stay; cancel reports Quit and then
        // may exit.
        DialogHelper.showDialog(this, title, content, cancelBtn, okBtn, new DialogListener() {

            @Override
            public void onConfirm() {
                // 统计。
                CounterParams ele = new CounterParams();
                ele.setOrderId(getMerchantOrderId());
                Map<String, String> data = ele.toMap();
                CounterReporter.getInstance().report(SPWebActivity.this, "Popup_Click", "/BankBilling/Leave/Stay",
                        data);
            }

            @Override
            public void onCancel() {
                // 统计。
                CounterParams ele = new CounterParams();
                ele.setOrderId(getMerchantOrderId());
                Map<String, String> data = ele.toMap();
                CounterReporter.getInstance().report(SPWebActivity.this, "Popup_Click", "/BankBilling/Leave/Quit",
                        data);

                String backUrl = webViewClient != null ? webViewClient.getCurrentUrl() : "";
                // When UrlCheckUtils flags the current URL, the handler stops after the Quit
                // report and the page stays open.
                boolean isInsecureWebNative = UrlCheckUtils.isInsecureWebNative(backUrl);
                if (isInsecureWebNative) {
                    return;
                }

                // exitType 1, the default when absent, notifies the caller of the exit and then
                // calls closeActivityAndExit. Type 2 runs cancelAndFinish. Any other value only
                // reports.
                if (exitType == 1) {
                    ResultNotifier.notifyExit(SPWebActivity.this, getManagerKey());
                    closeActivityAndExit();
                } else if (exitType == 2) {
                    cancelAndFinish();
                }
            }
        });
    }

    /**
     * 在UI线程执行js代码。
     */
    public void runJs(final String jsCode) {
        // Empty code is dropped with a warning. Other code runs as a javascript: URL posted to the
        // UI thread, so this method may be called from the bridge thread.
        if (TextUtils.isEmpty(jsCode)) {
            Logger.warn("SPWebActivity", "runJs jsCode is empty. " + jsCode);
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // Always targets the main WebView, not the top child view.
                    webView.loadUrl("javascript:" + jsCode);
                }
            }
        });
    }

    /**
     * 在UI线程执行js回调。
     */
    @Override
    public void runJsCallback(final String callback, final String params) {
        if (TextUtils.isEmpty(callback)) {
            Logger.warn("SPWebActivity", "runJs callback is empty. " + params);
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // params is inserted verbatim as the call argument, so it must already be a
                    // valid JavaScript expression. For example, callback onPay with params
                    // {"code":0} runs onPay({"code":0}).
                    webView.loadUrl("javascript:" + callback + "(" + params + ")");
                }
            }
        });
    }

    /**
     * 获取WebChromeClient。
     *
     * @return WebChromeClient对象。
     */
    @Override
    public SPWebChromeClient getChromeClient() {
        return chromeClient;
    }

    /**
     * 根据Key从web参数中获取对应的值。
     *
     * @param key
     *            key值。
     * @return 对应的值，web参数为空时返回空字符串。
     */
    @Override
    public Object getWebParamValue(String key) {
        if (webParam != null) {
            return webParam.getValue(key);
        }

        return "";
    }

    /**
     * 设置进度条可见性.
     */
    @Override
    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    @Override
    public void onReceivedTitle(String title) {
        // Page titles replace the title-bar text only when webParam enables it, and empty titles
        // are ignored.
        if (!webParam.isWebTitleEnabled()) {
            return;
        }

        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
    }

    protected void notifyResult(SPRechargeListenerResult.ResultStatus resultStatus, String message, String errorCode,
            String tradeNo) {
        // Builds a fresh result from the stored manager params, stores it back and publishes it;
        // without params for managerKey nothing is sent.
        ManagerParams managerParams = ParamsManager.getInstance().getParams(managerKey);
        if (managerParams != null) {
            // An empty tradeNo keeps the trade number already stored, and that number is then
            // copied into the result.
            if (!TextUtils.isEmpty(tradeNo)) {
                managerParams.setTradeNo(tradeNo);
            }

            SPRechargeListenerResult rlr = new SPRechargeListenerResult();
            rlr.setStatus(resultStatus);
            rlr.setMessage(message);
            rlr.setExtra(managerParams.getExtra());
            rlr.setErrorCode(errorCode);
            rlr.setTradeNo(managerParams.getTradeNo());
            rlr.setOrderId(managerParams.getOrderId());
            managerParams.setResult(rlr);

            ResultNotifier.notifyResult(rlr, managerKey);
        }
    }

    public static void start(Activity activity, WebParam webParam, int keyManager) {
        // Parameters are also kept in static fields, so parseIntent can recover them if the intent
        // extras come back empty.
        setPendingParams(webParam, keyManager);

        Intent intent = new Intent(activity, SPWebActivity.class);
        // webParam travels twice, as a Parcelable and as JSON, giving parseIntent a second chance
        // to read it.
        intent.putExtra("webPara", webParam);
        intent.putExtra("webParaStr", WebParam.toJson(webParam));
        intent.putExtra("keyManager", keyManager);
        // Started with request code 1, so the result reaches the caller's onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    protected static void setPendingParams(WebParam webParam, int keyManager) {
        // This static state is shared by all instances and overwritten by each start call.
        sManagerKey = keyManager;
        sWebParam = webParam;
    }

    /**
     * 检测键盘弹窗状态.并传递给H5.
     */
    private void onKeyboardHeightChanged(int windowSubScreenSize) {

        // Example: a change from 0 to 640 sends onKeyBoardEvent with {"oldVal":0,"newVal":640}; a
        // repeated 640 sends nothing.
        if (keyboardHeight != windowSubScreenSize) {
            try {
                JSONObject jsonOld = new JSONObject();
                jsonOld.put("oldVal", keyboardHeight);
                jsonOld.put("newVal", windowSubScreenSize);
                // The stored height is updated only after the JSON is built, and any exception
                // during building or sending is swallowed.
                keyboardHeight = windowSubScreenSize;
                Logger.info("SPWebActivity", "onKeyBoardEvent " + jsonOld.toString());
                sendEvent("onKeyBoardEvent", jsonOld.toString());
            } catch (Exception localException) {

            }
        }
    }

    /**
     * 移除子web View.
     *
     * @param webView
     *            WebView
     */
    @Override
    public void removeChildWebView(WebView webView) {
        if (webView != null && webContainer != null) {
            // Removes the view from both the tracking list and the container, keeping webViews in
            // step with the views shown.
            removeWebView(webView);
            webContainer.removeView(webView);
        }
    }

    /**
     * 添加子web View.
     *
     * @param webView
     *            WebView
     */
    @Override
    public void addChildWebView(WebView webView) {
        if (webView != null) {
            ViewGroup container = webContainer;
            if (container != null) {
                // Added as the last child so it draws above earlier children, and tracked in
                // webViews so getTopWebView and goBack treat it as the top page; nothing happens
                // without a container.
                container.addView(webView, container.getChildCount());
                addWebView(webView);
            }
        }
    }

    @Override
    public void handleUrl(String url) {
        // The view client gets the first chance to handle the URL; only when it declines is the
        // URL loaded in the main WebView.
        if (webViewClient != null && !webViewClient.shouldOverrideUrlLoading(webView, url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 显示Native传递的toast.
     */
    @Override
    public void showToast(String hint) {
        ToastUtils.show(this, hint);
    }

    /**
     * 获取键盘高度.
     *
     * @return 键盘高度。
     */
    @Override
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * get Merchant Order ID.
     *
     * @return MerchantOrderId
     */
    @Override
    public String getMerchantOrderId() {
        //获取本地数据保存的merchantOrderId
        if (merchantParam == null) {
            // When parseIntent found no merchantParam, it is loaded lazily from ParamsManager for
            // managerKey and cached; null is returned if it is still unavailable.
            ParamsManager.getInstance().load(managerKey);
            ManagerParams mSmp = ParamsManager.getInstance().getParams(managerKey);
            if (mSmp != null && mSmp.getMerchantParam() != null) {
                merchantParam = mSmp.getMerchantParam();
            }
        }
        if (null != merchantParam) {
            return merchantParam.getOrderId();
        }
        return null;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public boolean goBack() {
        // With only the main WebView, this steps back in its history. With child views open, the
        // top one is asked to close itself through window.close(). Otherwise it returns false and
        // the back chain continues.
        if (webViews.size() <= 1 && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        if (webViews.size() > 1 && getTopWebView() != null) {
            // Closing is left to the page; the child stays in webViews until removeChildWebView is
            // called.
            getTopWebView().loadUrl("javascript:window.close()");
            return true;
        }

        return false;
    }

    public boolean sendEvent(String sn, String data) {
        // Events reach the page through the module, and the module's return value is passed
        // through.
        return getModule().sendEvent(sn, data);
    }

    @Override
    public void onWebClose() {
    }

    @Override
    public void reportEvent(Map<String, String> data, String event, String path) {
        if (getModule() != null) {
            getModule().reportEvent(data, event, path);
        }
    }

    @Override
    public void applyWebViewConfig(JSONObject config) {
        if (getModule() != null) {
            // Always applies the config to the main WebView through the module, and silently does
            // nothing without a module.
            getModule().applyWebViewConfig(config, webView);
        }
    }

    @Override
    public void setupWebView(WebView webView) {
        // Gives a child WebView its own chrome client, view client and bridge, mirroring
        // initWebView. These clients are not stored in fields, webViewConfig is not applied, and
        // tracking is left to addChildWebView.
        SPWebChromeClient chromeClient = new SPWebChromeClient(this);
        SPWebViewClient webViewClient = new SPWebViewClient(this, webView, chromeClient);
        chromeClient.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.addJavascriptInterface(new JsBridge(), "SPBridge");
        if (!DebugConfig.isRelease()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        if (!PmModeConfig.isApiPmMode()) {
            String orgUA = webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString(orgUA + "; " + UA_SUFFIX);
        }

        StatusBarUtils.applyStatusBar(this);
    }

    @Override
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    private WebView getTopWebView() {
        // The last added view is the top; the main WebView is returned when the list is empty.
        if (webViews.size() > 0) {
            return webViews.get(webViews.size() - 1);
        }

        return webView;
    }

    private void removeWebView(WebView webview) {
        if (webview != null && webViews.contains(webview)) {
            webViews.remove(webview);
        }
    }

    private void addWebView(WebView webview) {
        // A view already tracked is not added again, so repeated calls leave a single entry.
        if (webview != null && webViews.contains(webview) == false) {
            webViews.add(webview);
        }
    }
    /**
     * 初始化activity参数，以及h5参数对象。
     */
    private void parseIntent(Bundle savedInstanceState) {
        // The key comes first from the keyManager intent extra, then from the static pending key
        // set by start; 0 means neither gave one.
        managerKey = getIntent().getIntExtra("keyManager", 0);
        if (managerKey == 0) {
            managerKey = sManagerKey;
        }

        //smp唤起的参数
        ParamsManager.getInstance().load(managerKey);
        // Loads the stored params for the key, records this activity's hash on them and takes
        // merchantParam from them when present.
        ManagerParams smp = ParamsManager.getInstance().getParams(managerKey);
        if (smp != null) {
            smp.setActivityHash(this.hashCode());
            if (smp.getMerchantParam() != null) {
                merchantParam = smp.getMerchantParam();
            }
        }

        // webParam is taken from the saved Parcelable, then saved JSON, then the intent
        // Parcelable, then intent JSON, then the static pending value; each later source is tried
        // only while the result is still null.
        if (null != savedInstanceState) {
            webParam = savedInstanceState.getParcelable("webPara");
            if (webParam == null) {
                String webParaStr = savedInstanceState.getString("webParaStr");
                webParam = WebParam.fromJson(webParaStr);
            }
        }

        if (webParam == null) {
            webParam = getIntent().getParcelableExtra("webPara");
        }

        if (webParam == null) {
            String webParaStr = getIntent().getStringExtra("webParaStr");

            webParam = WebParam.fromJson(webParaStr);

            // Reaching the intent-JSON fallback is reported through ErrorReporter with the JSON,
            // whether it parsed, the key and the static value, before the static value is tried.
            Map<String, String> info = new HashMap<String, String>();
            info.put("webParamStr", webParaStr);
            if (webParam != null) {
                info.put("webParam", "valid, managerKey=" + managerKey);
            } else {
                info.put("webParam", "null, managerKey=" + managerKey);
            }



            info.put("webParamPatch", WebParam.toJson(sWebParam));

            ErrorReporter.report(this, info, merchantParam);

            if (webParam == null) {
                webParam = sWebParam;
            }
        }

        if (webParam == null) {
            // Without any webParam the activity cancels and finishes, and the rest of parseIntent
            // is skipped.
            cancelAndFinish();
            return;
        }

        Logger.info("SPWebActivity", "parseIntent webParam=" + webParam.getUrl() + " extra=" + webParam.getExtra());
        Logger.info("SPWebActivity", "managerKey=" + managerKey + " merchantParam="
                + (merchantParam != null ? merchantParam.toString() : "null"));

        //语言参数设置
        if (null != merchantParam) {
            // The merchant's language is applied here, ahead of the view setup that onCreate runs
            // after parseIntent.
            LocaleHelper.applyLanguage(this, merchantParam.getLanguage());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    private void cancelAndFinish() {
        // Every instance finishes, but only the entry activity publishes CANCEL, with the
        // localized user-cancel message and error code 10009.
        finish();

        if (this instanceof SPEntryActivity) {
            notifyResult(SPRechargeListenerResult.ResultStatus.CANCEL, getString(R.string.sp_common_error_user_cancel),
                    "10009", "");
        }
    }

    @Override
    public boolean isWebPage() {
        return true;
    }

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }
}
