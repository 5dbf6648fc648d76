/*
 * Declares what the hybrid bridge code can ask of the cashier screen that hosts its web views. It
 * covers the host activity, the page's parameters and order id, and the title, progress and
 * keyboard state. It also covers child web views for windows a page opens, back navigation and
 * closing, JS callbacks, toasts, event reports and web view configuration.
 */
package com.talnero.ift.h5.bridge;

import android.app.Activity;
import android.webkit.WebView;

import com.talnero.ift.web.view.SPWebChromeClient;

import org.json.JSONObject;

import java.util.Map;

/**
 * The cashier screen as the hybrid module sees it.
 */
public interface WebContainer {
    int getManagerKey();

    void closeActivityAndExit();

    void resetChromeClient();

    String getExtra();

    void closePage();

    void runJsCallback(String callback, String params);

    SPWebChromeClient getChromeClient();

    Object getWebParamValue(String key);

    void setProgressVisibility(int visibility);

    void onReceivedTitle(String title);

    void updateProgress(int progress);

    void removeChildWebView(WebView webView);

    void addChildWebView(WebView webView);

    void setupWebView(WebView webView);

    void handleUrl(String url);

    void showToast(String hint);

    int getKeyboardHeight();

    String getMerchantOrderId();

    Activity getHostActivity();

    boolean goBack();

    void onWebClose();

    void reportEvent(Map<String, String> data, String event, String path);

    void applyWebViewConfig(JSONObject config);

    boolean isWebPage();
}
