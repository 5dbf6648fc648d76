/*
 * Hosts an in-app WebView page that opens either a given address or a keyword search, and reports
 * how long the user stayed when the activity is destroyed. onCreate sets the layout, lets ARouter
 * fill url, keyword and fromRecord, and then calls initView, which reads those fields to build the
 * address, configures the WebView and attaches the clients and listeners. A floating treasure view
 * shares the flags webviewBottom, treasurShow and puzzleClicked plus two timestamps, and
 * togglePuzzle reads them whenever the scroll listener, the card location callback or a click
 * changes one. File uploads flow from FileChooserChromeClient through startActivityForResult back
 * to onActivityResult, which answers the stored callback.
 */
package com.box.module_browser.view;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_award.helper.CollectCardHelper;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.browser.BrowserWebViewClient;
import com.box.lib_common.browser.ProgressWebChromeClient;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.widget.ScrollWebView;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.module_browser.R;

/**
 * 浏览器
 */
@Route(path = "/browser/browserActivityNew")
public class BrowserActivityNew extends BaseActivity implements View.OnClickListener, ProgressWebChromeClient.BrowserCustomViewCallback {

    /**
     * These views are looked up in initView, so they stay null until onCreate has run; wvBrowser
     * is set back to null in onDestroy.
     */
    ImageView ivBack;
    ImageView ivClose;
    ProgressBar pbLoadProgress;
    ScrollWebView wvBrowser;
    LinearLayout llNetError;
    FrameLayout flVideoLayout;
    LinearLayout rlTopbar;
    TextView tvUrlLink;
    FrameLayout mFlTreasure;



    //地址
    @Autowired
    String url;

    //搜索关键词
    @Autowired
    String keyword;

    //来源记录
    @Autowired
    String fromRecord;


    //上传文件回调
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * The same code starts the image chooser and filters results in onActivityResult, so both
     * places must keep using this constant.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Set at the end of onCreate; onDestroy subtracts it from the current time to get the stay
     * time in milliseconds.
     */
    private long mStartTime;
    /**
     * Updated by the page change listener; in onDestroy a search session reads the "q" parameter
     * from this address.
     */
    private String mLastUrl;

    /**
     * Recomputed on every scroll event: true while the unseen part of the page is under 5% of its
     * height.
     */
    private boolean webviewBottom;
    /**
     * Only ever set to true, when the card helper reports state 1; nothing in this class resets
     * it.
     */
    private boolean treasurShow;
    /**
     * Time of the last show, used with lastTreasureHideTIme so the view cannot switch again within
     * treasureSwitchTimeMills.
     */
    private long lasTreasureShowTime;

    private long lastTreasureHideTIme = 0;

    /**
     * Minimum gap of 300 ms between any show and hide, which keeps fast scroll events from making
     * the view flicker.
     */
    private long treasureSwitchTimeMills = 300;

    /**
     * Becomes true after a logged-in user taps the treasure; from then on togglePuzzle never shows
     * it again.
     */
    private boolean puzzleClicked = false;

    private LinearLayout adContainer;

    /**
     * Returns false, and onRxEvent below has an empty body, so this class handles no bus events
     * either way.
     */
    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent event) {

    }

    /**
     * Only state 1 acts; any other value is ignored, so a later report never hides an already
     * allowed treasure.
     */
    private void onTreasureEvent(int treasureState) {
        if (treasureState == 1) {
            treasurShow = true;
            togglePuzzle();
        }
    }

    /**
     * Adds image upload to the progress client; the callback goes into the outer
     * uploadMessageAboveL field, so only one pending upload is held at a time.
     */
    class FileChooserChromeClient extends ProgressWebChromeClient {

        public FileChooserChromeClient(ProgressBar pbLoadProgress, FrameLayout flVideoLayout) {
            super(pbLoadProgress, flVideoLayout);
        }

        /**
         * Returning true tells the WebView that the callback will be answered;
         * onActivityResultAboveL does that, even with null on cancel, which lets the page open the
         * chooser again.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // For Android 5.0+
            uploadMessageAboveL = filePathCallback;

            openFileChooser();
            return true;
        }

        /**
         * Asks for any openable image through the system chooser; the answer comes back to
         * onActivityResult under FILE_CHOOSER_RESULT_CODE.
         */
        private void openFileChooser() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");

            startActivityForResult(Intent.createChooser(intent, "Image Chooser"),
                    FILE_CHOOSER_RESULT_CODE);
        }

    }

    /**
     * Requires url, keyword and fromRecord to be injected already, since the address and the
     * analytics events below are built from them.
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivClose = findViewById(R.id.iv_close);
        pbLoadProgress = findViewById(R.id.pb_load_progress);
        wvBrowser = findViewById(R.id.wv_browser);
        llNetError = findViewById(R.id.ll_net_error);
        flVideoLayout = findViewById(R.id.fl_video_layout);
        rlTopbar = findViewById(R.id.ll_topbar);
        tvUrlLink = findViewById(R.id.tv_url_link);
        mFlTreasure = findViewById(R.id.fl_treasure);
        adContainer = findViewById(R.id.ad_container);

        // Treasure taps are routed through SafeClickListener into onClick, where the fl_treasure
        // branch handles them.
        mFlTreasure.setOnClickListener(new SafeClickListener(this));

        CollectCardHelper.getCardLocation(this, "2", new CollectCardHelper.LocationCallBack() {
            @Override
            public void LocationStatus(int state) {
                onTreasureEvent(state);
            }
        });

        MkitAdManager.showAd(adContainer, this, 158, 0);

        String loadUrl;
        if (TextUtils.isEmpty(url)) {
            loadUrl = String.format(Constants.BASE_BROWSER_URL, Uri.encode(keyword));

            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
            builder.setEventName("search_click");
            builder.putParam("search_value", keyword);
            builder.putParam("url", loadUrl);
            builder.send();
        } else {
            String scheme = Uri.parse(url).getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                loadUrl = "https://" + url;
            } else {
                loadUrl = url;
            }

            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
            builder.setEventName("nav_click");
            builder.putParam("site_value", fromRecord);
            // The raw url is reported here, not loadUrl with the added scheme.
            builder.putParam("url", url);
            builder.send();
        }

        // A "title" query parameter on the final address becomes the top bar text; without one the
        // bar reads "Search".
        String title = Uri.parse(loadUrl).getQueryParameter("title");
        if (StringUtils.isNotBlank(title)){
            tvUrlLink.setText(title);
        } else {
            tvUrlLink.setText("Search");
        }

        wvBrowser.getSettings().setPluginState(WebSettings.PluginState.ON);// 调动插件
        wvBrowser.getSettings().setSupportZoom(true); // 可以缩放
        wvBrowser.getSettings().setDomStorageEnabled(true); // 开启本地DOM存储
        wvBrowser.getSettings().setSaveFormData(true); // 保存表格数据
        wvBrowser.setSoundEffectsEnabled(true); // 设置听觉反馈
        wvBrowser.getSettings().setJavaScriptEnabled(true);
        wvBrowser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvBrowser.getSettings().setGeolocationEnabled(true);
        wvBrowser.getSettings().setUseWideViewPort(true); // 关键点   设置页面是否自适应


        wvBrowser.getSettings().setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        wvBrowser.getSettings().setAllowContentAccess(true);  //是否可访问Content Provider的资源，默认值true
        wvBrowser.getSettings().setDatabaseEnabled(true);  //是否开启database storage API功能
        wvBrowser.getSettings().setLoadsImagesAutomatically(true); //设置是否自动加载图片，Web Settings必须在WebView显示之前，并且Html必须在一次页面加载后控制图片加载行为
        wvBrowser.getSettings().setAllowFileAccess(true);  //是否可访问本地文件，默认值true
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(wvBrowser, true);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            wvBrowser.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //5.0以上以兼容模式加载http和https混合内容
        }

        if (Build.VERSION.SDK_INT >= 17) {
            wvBrowser.getSettings().setMediaPlaybackRequiresUserGesture(false); //允许自动播放媒体文件
        }
        if (Build.VERSION.SDK_INT >= 16) {
            // Local file access stays on, but pages loaded from file URLs cannot read other file
            // or cross-origin content.
            wvBrowser.getSettings().setAllowFileAccessFromFileURLs(false);
            wvBrowser.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        // Remote debugging of page contents is turned on only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= 19 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= 19) {
            wvBrowser.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            wvBrowser.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        wvBrowser.setHapticFeedbackEnabled(false);

        // Passing this as the custom view callback lets fullscreen video hide and restore the top
        // bar through onCustomViewShow and onCustomViewHidden.
        FileChooserChromeClient chromeClient = new FileChooserChromeClient(pbLoadProgress, flVideoLayout);
        chromeClient.setCustomViewCallback(this);
        wvBrowser.setWebChromeClient(chromeClient);

        BrowserWebViewClient webViewClient = new BrowserWebViewClient(BrowserActivityNew.this, llNetError, null);
        wvBrowser.setWebViewClient(webViewClient);

        wvBrowser.loadUrl(loadUrl);

        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // Every page change hides the treasure and records the address for the stay-time report in
        // onDestroy.
        webViewClient.setOnPageChangeListener(new BrowserWebViewClient.OnPageChangeListener() {
            @Override
            public void onPageChange(String url) {
                BrowserActivityNew.this.onUrlChanged(url);
            }
        });

        // Checks how close the view is to the bottom of the page. For example, a content height of
        // 2000 px with a view 800 px high scrolled to 1150 gives 1950, so the ratio is 50 / 2000 =
        // 0.025 and counts as bottom. With a content height of 0 the float division gives
        // -Infinity, which also counts as bottom.
        wvBrowser.setOnCustomScroolChangeListener(new ScrollWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                float webViewContent = wvBrowser.getContentHeight() * wvBrowser.getScale();
                float webViewCurrent = wvBrowser.getHeight() + wvBrowser.getScrollY();
                DebugUtils.Logd("tag_webview", "webView Content Height=" + webViewContent);
                DebugUtils.Logd("tag_webview", "webView Current Height=" + webViewCurrent);
                double ratio = (double) (webViewContent - webViewCurrent) / webViewContent;
                if (ratio < 0.05) {
                    webviewBottom = true;
                    togglePuzzle();
                } else {
                    DebugUtils.Logd("tag_webview", "not to bottm");
                    webviewBottom = false;
                    togglePuzzle();
                }
            }
        });
    }

    /**
     * Hides the view directly without touching lastTreasureHideTIme or the flags, so the next
     * scroll at the bottom can show it again right away.
     */
    private void onUrlChanged(String url) {
        if (mFlTreasure.getVisibility() == View.VISIBLE) {
            mFlTreasure.setVisibility(View.GONE);
        }
        mLastUrl = url;
    }

    /**
     * The order matters: the layout must exist before initView looks up views, and injection must
     * come before initView reads the routed fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browser_new);

        ARouter.getInstance().inject(this);
        initView();

        mStartTime = System.currentTimeMillis();
    }

    /**
     * Fullscreen custom views (such as video) take the whole screen, so the top bar is hidden
     * while one shows and restored here.
     */
    @Override
    public void onCustomViewHidden() {
        rlTopbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCustomViewShow() {
        rlTopbar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        long currentTime = System.currentTimeMillis();
        new LogReporter.Builder().build(BaseApplication.getApplication())
                .sendTimedLogWithFrom("site_click", fromRecord, "1", "", currentTime - mStartTime);

        String valueName;
        String eventName;
        String searchWord;
        if (TextUtils.isEmpty(this.url)) {
            searchWord = "";
            if (!TextUtils.isEmpty(mLastUrl)) {
                this.url = mLastUrl;

                searchWord = Uri.parse(url).getQueryParameter("q");
            }

            if (TextUtils.isEmpty(searchWord)) {
                searchWord = keyword;
            }

            valueName = "search_stay_time";
            eventName = "search_value";
        } else {
            valueName = "nav_stay_time";
            eventName = "site_value";
            searchWord = fromRecord;
        }

        AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
        builder.setEventName(valueName);
        builder.putParam(eventName, searchWord);
        builder.putParam("stay_time", (currentTime - mStartTime) / 1000);
        builder.putParam("url", url);
        builder.send();

        // The WebView is paused, emptied and destroyed before super.onDestroy, then nulled;
        // onBackPressed checks for that null.
        wvBrowser.onPause();
        wvBrowser.freeMemory();
        wvBrowser.removeAllViews();
        wvBrowser.destroy();
        wvBrowser = null;
        super.onDestroy();
    }

    /**
     * Builds the answer for the multi-file callback. The clip data items are collected first, but
     * a non-null data string replaces them with a single URI. A result other than OK, or a missing
     * intent, passes null, and the field is always cleared afterwards.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }

        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Shows the hidden treasure only when the page is at the bottom, the card helper allowed it
     * and it was not yet tapped. It hides a visible one when any of these stops holding. Either
     * switch needs 300 ms to have passed since both the last show and the last hide, so a call
     * inside that window changes nothing until the next call.
     */
    private void togglePuzzle() {
        if (mFlTreasure.getVisibility() == View.GONE) {
            if (webviewBottom && treasurShow && !puzzleClicked
                    && System.currentTimeMillis() - lasTreasureShowTime > treasureSwitchTimeMills
                    && System.currentTimeMillis() - lastTreasureHideTIme > treasureSwitchTimeMills) {
                mFlTreasure.setVisibility(View.VISIBLE);
                lasTreasureShowTime = System.currentTimeMillis();
            }
        } else {
            if (!webviewBottom || !treasurShow || puzzleClicked) {
                if (System.currentTimeMillis() - lastTreasureHideTIme > treasureSwitchTimeMills
                        && System.currentTimeMillis() - lasTreasureShowTime > treasureSwitchTimeMills) {
                    mFlTreasure.setVisibility(View.GONE);
                    lastTreasureHideTIme = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Only the chooser's request code is handled, and only while a callback is waiting; the
     * multi-file callback takes precedence over the single-URI one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != FILE_CHOOSER_RESULT_CODE) {
            return;
        }

        if (uploadMessage == null && uploadMessageAboveL == null) {
            return;
        }

        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

        if (uploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    /**
     * Steps back through the page history first and leaves through backToMain only when there is
     * none.
     */
    @Override
    public void onBackPressed() {
        if (wvBrowser != null && wvBrowser.canGoBack()) {
            wvBrowser.goBack();
        } else {
            backToMain();
        }
    }

    /**
     * Back walks the page history, while close leaves at once. A treasure tap from a user who is
     * not logged in opens login and returns without collecting. A logged-in tap sets puzzleClicked
     * before togglePuzzle, so the view hides, and then collects the card.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_close) {
            backToMain();
        } else if (v.getId() == R.id.fl_treasure) {
            if (!UserAccountManager.getInstance().isLoggedIn(this)) {

                Routers.openTappyLoginAward(this, 101, BrowserActivityNew.this.getClass().getSimpleName(), Routers.defaultLoginType);
                return;
            }

            puzzleClicked = true;
            togglePuzzle();

            CollectCardHelper.collectCard(BrowserActivityNew.this, "2");
        }
    }


    /**
     * Uses the current resources configuration to hide the top bar in landscape and show it in
     * portrait; other orientations leave it as it is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlTopbar.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rlTopbar.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }


    /**
     * A back key release is sent to onBackPressed, and returning true consumes every key release,
     * not only back.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return true;
    }
}
