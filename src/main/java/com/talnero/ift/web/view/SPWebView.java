/*
 * Gives every WebView built through any of the three constructors the same settings. These enable
 * JavaScript and multiple windows, gesture zoom without on-screen controls, a wide viewport, DOM
 * storage and the database. They also allow file access but not universal access from file URLs,
 * block mixed content, and use the default cache. setOverScrollMode tolerates the errors raised
 * when no WebView provider can be loaded, and loadUrl does nothing once the owning activity is
 * finished.
 */
package com.talnero.ift.web.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talnero.ift.core.util.log.Logger;
import com.talnero.ift.sdk.base.util.DeviceUtils;

public class SPWebView extends WebView {
    public SPWebView(Context context) {
        super(context);
        initSettings(context);
    }

    public SPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public SPWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }

    private void initSettings(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(android.webkit.WebSettings.PluginState.ON);

        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        // Fixed at 100 so page text does not follow the system font scale.
        settings.setTextZoom(100);

        settings.setSaveFormData(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            // From API 21, third-party cookies must be enabled on each WebView, so this runs once
            // for every instance.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Any exception is swallowed so that construction always continues.
        try {
            // 移除系统注入的 JS 接口
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // A process-wide switch that lets the whole document be drawn, not only the visible
            // part.
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    /**
     * This call can fail when WebView cannot load its provider. Those known provider failures,
     * matched by stack-trace text, are swallowed; any other throwable is logged and rethrown.
     */
    @Override
    public void setOverScrollMode(int overscrolllMode) {
        try {
            super.setOverScrollMode(overscrolllMode);
        }catch(Throwable th) {
            String str = Log.getStackTraceString(th);
            if (str.contains("android.content.pm.PackageManager$NameNotFoundException") || str.contains("java.lang.RuntimeException: Cannot load WebView")
                    || str.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")
                    || str.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to find donor package: com.android.chrome")) {
            } else {
                Logger.warn("SPWebView", "setOverScrollMode doesn't deal");
                throw th;
            }
        }
    }

    @Override
    public void loadUrl(String url){
        try {
            // Skips loading when the context is an Activity that DeviceUtils reports as finished,
            // on API 18 and above. Any exception from loading is logged, not thrown.
            if (Build.VERSION.SDK_INT > 17 && getContext() instanceof Activity && DeviceUtils.isActivityFinished(((Activity) getContext()))) {
                return;
            }
            super.loadUrl(url);
        } catch (Exception e) {
            Logger.error("SPWebView", "loadUrl", e);
        }
    }
}
