/*
 * Shows an ad's landing page in a WebView and reports how long the user stayed on it. onCreate
 * injects the routed extras, and initView then builds and loads the page; the time is recorded
 * after that. onDestroy sends the stay-time reports and tears the WebView down. The hardware back
 * key and the back icon first step back through the page history before leaving, while the close
 * icon finishes at once. The top bar hides in landscape and while ProgressWebChromeClient shows a
 * custom view, and it reappears when that view is hidden.
 */
package com.box.lib_mkit_advertise.rozAd;

import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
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
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.browser.ProgressWebChromeClient;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_mkit_advertise.R;

@Route(path = "/ad/views/webactivity")
public class AdBrowserActivity extends BaseActivity implements View.OnClickListener, ProgressWebChromeClient.BrowserCustomViewCallback {


    /**
     * Holds the landing URL after the CheckUtils replacements, always with an http or https
     * scheme.
     */
    private String loadUrl;

    WebView wvBrowser;
    LinearLayout llNetError;
    FrameLayout flVideoLayout;
    LinearLayout rlTopbar;
    ImageView ivClose;
    ImageView ivBack;
    TextView tvUrlLink;
    ProgressBar pbLoadProgress;
    /**
     * Stays null if no SerializationService is registered, because the injector then skips this
     * field.
     */
    @Autowired(name = "splash_ad")
    public RozAdBean mRozAdBean;
    @Autowired(name = "ad_key")
    public String adKey;
    /**
     * Set at the end of onCreate; onDestroy subtracts it from the current time to get the stay
     * time in milliseconds.
     */
    private long mStartTime;

    private void initView() {

        ivClose = findViewById(R.id.iv_close);
        ivBack = findViewById(R.id.iv_back);
        pbLoadProgress = findViewById(R.id.pb_load_progress);
        wvBrowser = findViewById(R.id.wv_browser);
        llNetError = findViewById(R.id.ll_net_error);
        flVideoLayout = findViewById(R.id.fl_video_layout);
        rlTopbar = findViewById(R.id.ll_topbar);
        tvUrlLink = findViewById(R.id.tv_url_link);


        // Without a bean or a landing URL, the method returns right after finding the views, so no
        // settings or clients are set, nothing is loaded, and neither icon gets a click listener.
        if (null != mRozAdBean && null != mRozAdBean.getLandingUrl()) {
            String load_url = CheckUtils.replace_packagename(CheckUtils.replace_gaid(mRozAdBean.getLandingUrl(),mContext));
            if (!load_url.startsWith("http://") && !load_url.startsWith("https://")) {
                loadUrl = "https://" + load_url;
            } else {
                loadUrl = load_url;
            }

            // The top bar shows the ad title rather than the URL; AdBrowserWebViewClient also gets
            // this TextView.
            tvUrlLink.setText(mRozAdBean.getTitle());
        } else return;

        wvBrowser.getSettings().setPluginState(WebSettings.PluginState.ON);
        wvBrowser.getSettings().setSupportZoom(true);
        wvBrowser.getSettings().setDomStorageEnabled(true);
        wvBrowser.getSettings().setSaveFormData(true);
        wvBrowser.setSoundEffectsEnabled(true);
        wvBrowser.getSettings().setJavaScriptEnabled(true);
        wvBrowser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvBrowser.getSettings().setGeolocationEnabled(true);
        wvBrowser.getSettings().setUseWideViewPort(true);
        wvBrowser.getSettings().setLoadWithOverviewMode(true);
        wvBrowser.getSettings().setAllowContentAccess(true);
        wvBrowser.getSettings().setDatabaseEnabled(true);
        wvBrowser.getSettings().setLoadsImagesAutomatically(true);
        // Plain file access is turned off here, and the JELLY_BEAN block below also blocks file
        // URLs from reaching other files or origins.
        wvBrowser.getSettings().setAllowFileAccess(false);

        CookieManager.getInstance().setAcceptCookie(true);

        // The third-party cookie and mixed-content settings exist only from API 21 on, so older
        // devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(wvBrowser, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvBrowser.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            wvBrowser.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            wvBrowser.getSettings().setAllowFileAccessFromFileURLs(false);
            wvBrowser.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of WebView contents is on only when the app is installed with the
            // debuggable flag.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        }
        // A hardware layer is used from API 19 on, and a software layer is used below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvBrowser.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            wvBrowser.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        wvBrowser.setHapticFeedbackEnabled(false);

        // The chrome client drives the progress bar and places fullscreen video in
        // fl_video_layout. setCustomViewCallback(this) lets it call onCustomViewShow and
        // onCustomViewHidden to toggle the top bar.
        ProgressWebChromeClient webChromeClient = new ProgressWebChromeClient(pbLoadProgress,flVideoLayout);
        webChromeClient.setCustomViewCallback(this);
        wvBrowser.setWebChromeClient(webChromeClient);

        AdBrowserWebViewClient webviewClient = new AdBrowserWebViewClient(this, llNetError, tvUrlLink,mRozAdBean,adKey);
        wvBrowser.setWebViewClient(webviewClient);
        // Both clients are installed before loading, so events from the first page already pass
        // through them.
        wvBrowser.loadUrl(loadUrl);

        ivClose.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The null check matters because onDestroy sets wvBrowser to null.
        if (wvBrowser != null && wvBrowser.canGoBack()) {
            wvBrowser.goBack();
        } else {

            // With no page history left, the activity leaves through BaseActivity's backToMain
            // instead of the default back handling.
            backToMain();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back icon behaves like the hardware back key, while the close icon ignores the page
        // history.
        if (id == R.id.iv_back) {
            onBackPressed();

        } else if (id == R.id.iv_close) {

            finish();
        }
    }

    /**
     * Orientation is read from the current resources, not from newConfig; any orientation other
     * than landscape or portrait leaves the bar as it is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //判断横竖屏
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlTopbar.setVisibility(View.GONE);

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            rlTopbar.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkit_ad_activity_browser);
        // Injection must come before initView, because initView reads mRozAdBean and adKey.
        ARouter.getInstance().inject(this);
        initView();
        mStartTime = System.currentTimeMillis();

    }

    @Override
    protected boolean isSupportRxBus() {
        // This activity opts out of the Rx bus, so onRxEvent is left empty.
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent rxEvent) {

    }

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
        // Example: opened at 1000 ms and destroyed at 16000 ms gives a stay time of 15000 ms.
        long mEndTime = System.currentTimeMillis();
        long time = mEndTime - mStartTime;
        if (mRozAdBean != null) {
            // Two reports are sent only when a bean exists: a timed "site_click" log with the ad
            // id, and an "ad_stay_time" analytics event with the ad id, location and stay time.
            new LogReporter.Builder().build(BaseApplication.getApplication()).sendTimedLogWithFrom("site_click", String.valueOf(mRozAdBean.getAdId()), "1", "", time);

            AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
            eventBuilder.setEventName("ad_stay_time");
            eventBuilder.putParam("adid", mRozAdBean.getAdId());
            eventBuilder.putParam("location", mRozAdBean.getLocationId());
            eventBuilder.putParam("stay_time", time);
            eventBuilder.send();
        }


        // The WebView is paused, its memory freed, its children removed, and then destroyed; the
        // reference is cleared last so onBackPressed skips it.
        wvBrowser.onPause();
        wvBrowser.freeMemory();
        wvBrowser.removeAllViews();
        wvBrowser.destroy();
        wvBrowser = null;
        super.onDestroy();
    }

    /**
     * 监听返回键
     */
   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
       // Every key-up is consumed by returning true; only the back key triggers any action.
       if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
           onBackPressed();
       }
       return true;
   }
}
