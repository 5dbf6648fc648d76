/*
 * Forwards WebView progress, titles, window open and close, and file-chooser requests to a
 * WebActivityCallback host, and sends a load-progress counter once per threshold per page. URL
 * prefix rules are built at construction from SchemaCache, as a JSON array of prefixes, or from a
 * single DebugConfig prefix when the cache value is empty. onProgressChanged updates the host's
 * progress UI and then runs checkProgressRules, which reports through reportProgress.
 * SPWebViewClient is linked through setWebViewClient so durations start at its load start time. It
 * calls resetProgressRules at each page start so the thresholds can fire again.
 */
package com.talnero.ift.web.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talnero.ift.base.config.DebugConfig;
import com.talnero.ift.cache.SchemaCache;
import com.talnero.ift.core.util.log.Logger;
import com.talnero.ift.service.stats.CounterParams;
import com.talnero.ift.service.stats.CounterReporter;
import com.talnero.ift.hybrid.bridge.WebActivityCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ProgressChromeClient extends WebChromeClient {
    /**
     * Source of the load start time; while unset, getLoadStartTime returns 0, so the cost becomes
     * the raw current epoch milliseconds.
     */
    private SPWebViewClient webViewClient;
    private WebActivityCallback host;
    /**
     * Checked in list order; only the first prefix that matches the URL is used.
     */
    private List<UrlProgressRule> progressUrlRules = new ArrayList<>();
    /**
     * Pending file-chooser callbacks; each new request first answers the previous one with null so
     * that page is not left waiting.
     */
    public ValueCallback<Uri> uriCallback;
    public ValueCallback<Uri[]> uriArrayCallback;

    public static class UrlProgressRule {
        // [urlPrefix, 10, 50]
        public String urlPrefix;
        /**
         * Ascending thresholds; index j pairs with reportedFlags[j], so both arrays must stay the
         * same length.
         */
        public int[] thresholds = new int[]{10, 50};
        public boolean[] reportedFlags = new boolean[2];

        public UrlProgressRule(String urlPrefix) {
            this.urlPrefix = urlPrefix;
        }

        public void reset() {
            for (int i = 0; i < reportedFlags.length; i++) {
                reportedFlags[i] = false;
            }
        }
    }

    public ProgressChromeClient(WebActivityCallback host) {
        this.host = host;
        loadProgressUrls();
    }

    /**
     * Either callback may be null, since onShowFileChooser passes only the array form. The
     * callbacks are stored even when no activity exists, so they stay pending. The chooser is
     * started with request code 7, so the activity result for that code carries the selection.
     */
    private void openFileChooser(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> uploadMsgAarray, boolean allowMulti) {
        if (uriCallback != null) {
            uriCallback.onReceiveValue(null);
        }
        uriCallback = uploadMsg;

        if (uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(null);
        }
        uriArrayCallback = uploadMsgAarray;
        if (host == null) {
            return;
        }
        Activity mBaseActivity = host.getActivity();
        if (mBaseActivity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // EXTRA_ALLOW_MULTIPLE needs API 18, so older devices get single selection.
        if (allowMulti && Build.VERSION.SDK_INT >= 18) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        host.getActivity().startActivityForResult(Intent.createChooser(intent, ""), 7);
    }

    private void reportProgress(WebView view, int progress) {
        long cost = System.currentTimeMillis() - getLoadStartTime();
        CounterParams params = new CounterParams();
        params.setDuration(cost);
        params.put("progress", progress + "");
        String progressDesc = "";
        if (host != null) {
            progressDesc = host.getSource();
        }
        params.setSource(progressDesc);
        String url = "";
        if (view != null) {
            url = view.getUrl();
        }
        params.put("url", url);
        Map<String, String> exts = params.toMap();
        CounterReporter.getInstance().report(host.getActivity(), "VE_Stub", "/Counter/LoadWeb/progress", exts);
    }

    /**
     * Scans thresholds from highest to lowest and stops at the first one reached, so each callback
     * sends at most one report. For example, with {10, 50}, progress 60 sets index 1 and reports,
     * and a later 70 breaks without reporting. Index 0 is never reported if progress jumps past 50
     * first.
     */
    private void checkProgressRules(WebView view, int progress) {
        if (view == null || host == null) {
            return;
        }
        String url = view.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        for (int i = 0; i < progressUrlRules.size(); i++) {
            UrlProgressRule rule = progressUrlRules.get(i);
            if (url.startsWith(rule.urlPrefix)) {
                for (int j = rule.reportedFlags.length - 1; j >= 0; j--) {
                    if (progress >= rule.thresholds[j]) {
                        if (!rule.reportedFlags[j]) {
                            rule.reportedFlags[j] = true;
                            reportProgress(view, progress);
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    public long getLoadStartTime() {
        if (webViewClient != null) {
            return webViewClient.getLoadStartTime();
        }
        return 0;
    }

    public void setWebViewClient(SPWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    /**
     * Clearing first keeps repeated calls from duplicating rules. A JSON error is printed and
     * keeps any prefixes parsed before the failure.
     */
    public void loadProgressUrls() {
        progressUrlRules.clear();
        String val = (String)SchemaCache.getInstance().get("stats_progress_urls");
        if (TextUtils.isEmpty(val)) {
            String url = DebugConfig.getInstance().get("counterUrl");
            progressUrlRules.add(new UrlProgressRule(url));
        } else {
            try {
                JSONArray array = new JSONArray(val);
                for (int i = 0; i < array.length(); i++) {
                    progressUrlRules.add(new UrlProgressRule(array.getString(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Called from SPWebViewClient.onPageStarted so each new page can report every threshold again.
     */
    public void resetProgressRules() {
        if (progressUrlRules.size() == 0) {
            return;
        }
        for (int i = 0; i < progressUrlRules.size(); i++) {
            UrlProgressRule rule = progressUrlRules.get(i);
            rule.reset();
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        if (host != null) {
            host.onWindowClosed(window);
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Only user-gesture requests whose message carries a WebViewTransport get a window. The
        // host sets up and tracks the new SPWebView before the transport is sent back to load into
        // it. Every other request falls to the default handling, which opens no window.
        if (isUserGesture && resultMsg != null && resultMsg.obj instanceof WebView.WebViewTransport && host != null) {
            SPWebView newWebView = new SPWebView(host.getActivity());
            host.initWindow(newWebView);
            host.addWindow(newWebView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (host == null) {
            return;
        }
        host.setProgress(newProgress);
        // For example, progress 50 dismisses the loading view but keeps the bar; progress above 80
        // hides the bar as well.
        if (newProgress > 80) {
            host.setProgressVisibility(View.GONE);
        }
        if (newProgress > 20) {
            host.hideLoading();
        }
        Logger.info("SPBaseChromeClient", "onProgressChanged url=" + ((view != null ? view.getUrl() : "")) + " progress=" + newProgress);
        checkProgressRules(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (host != null) {
            host.setTitle(title);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells WebView that the callback will be answered later.
        boolean allowMulti = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
        Logger.info("SPBaseChromeClient", "onShowFileChooser allowMultiple=" + allowMulti);
        openFileChooser(null, filePathCallback, allowMulti);
        return true;
    }


}
