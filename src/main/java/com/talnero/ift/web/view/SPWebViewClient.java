/*
 * Turns each page load into stats counters, sends non-web URLs outside the WebView, and lets
 * ResourceInterceptor serve requests. onPageStarted resets the ProgressChromeClient thresholds,
 * records the URL and reports a start counter that sets loadStartTime. The error callbacks keep
 * only the latest failure in lastError. onPageFinished injects a script that sends
 * window.performance data through the page's bridge, reports the finish counter with any stored
 * error and clears it, then runs a cached JS patch. reportH5Performance takes the performance
 * payload and reports it in chunks.
 */
package com.talnero.ift.web.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.talnero.ift.core.util.log.Logger;
import com.talnero.ift.service.resource.ResourceInterceptor;
import com.talnero.ift.service.stats.CounterParams;
import com.talnero.ift.service.stats.CounterReporter;
import com.talnero.ift.utils.common.helper.codec.KeyEncoder;
import com.talnero.ift.common.ParamDecoder;
import com.talnero.ift.tools.UrlLauncher;
import com.talnero.ift.hybrid.bridge.WebDataParser;
import com.talnero.ift.web.activity.SPWebActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SPWebViewClient extends WebViewClient {
    /**
     * Schemes loaded inside the WebView; URLs with any other scheme go to
     * UrlLauncher.openExternal.
     */
    private List<String> allowedSchemes;
    private ProgressChromeClient chromeClient;
    private SPWebActivity activity;
    private String currentUrl;
    /**
     * Set only by reportLoadStart; read by reportLoadFinished and, through getLoadStartTime, by
     * ProgressChromeClient.
     */
    private long loadStartTime;

    /**
     * Each error callback replaces this with a new ErrorInfo, and reportLoadFinished clears it, so
     * one page's error is not reported with the next page.
     */
    private ErrorInfo lastError;

    public static class ErrorInfo {
        public String failedUrl;
        public String description;
        public int errorCode;
    }

    public SPWebViewClient(SPWebActivity host, WebView webView, ProgressChromeClient chromeClient) {
        new HashMap<>();
        allowedSchemes = Arrays.asList("http", "https");
        activity = host;
        this.chromeClient = chromeClient;
    }

    /**
     * The cost counts from the last start that was reported. Empty and about:blank starts are
     * skipped, so for them the cost spans from an earlier start, or is the raw clock if no start
     * was ever reported.
     */
    private void reportLoadFinished(WebView view, String url) {
        long cost = System.currentTimeMillis() - loadStartTime;
        CounterParams params = new CounterParams();
        String progressDesc = "";
        if (activity != null) {
            progressDesc = activity.getSource();
        }
        params.setSource(progressDesc);
        params.setDuration(cost);
        Map<String, String> exts = params.toMap();
        if (lastError != null) {
            exts.put("errorCode", "" + lastError.errorCode);
            exts.put("description", "" + lastError.description);
            exts.put("failedUrl", "" + lastError.failedUrl);
        }
        exts.put("url", url);
        CounterReporter.getInstance().report(activity, "VE_Stub", "/Counter/LoadWeb/0", exts);
        lastError = null;
    }

    /**
     * Returns true when the URL was handled outside the WebView. An intent: URL starts a matching
     * activity, or else uses its browser_fallback_url. Any other non-http(s) scheme opens
     * externally. If an intent fails to parse, or matches nothing and has no fallback, it reaches
     * the scheme check and is opened externally, because intent is not an allowed scheme.
     */
    private boolean handleUrlOverride(WebView view, String url1) {
        if (!TextUtils.isEmpty(url1)) {
            Uri uri = Uri.parse(url1);
            if (uri != null) {
                if ("intent".equals(uri.getScheme())) {
                    try {
                        Intent uriIntent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                        if (uriIntent != null) {
                            // BROWSABLE is added and the component and selector are cleared, so
                            // the intent resolves like a link and not as a component named inside
                            // the URL.
                            uriIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            uriIntent.setComponent(null);
                            if (Build.VERSION.SDK_INT >= 15) {
                                uriIntent.setSelector(null);
                            }
                            if (activity.getPackageManager().resolveActivity(uriIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                Logger.info("SPBaseWebViewClient", "shouldOverrideUrlLoadingInner intent startActivity");
                                activity.startActivity(uriIntent);
                                return true;
                            }
                            String browserFallbackUrl = uriIntent.getStringExtra("browser_fallback_url");
                            if (!TextUtils.isEmpty(browserFallbackUrl)) {
                                if (browserFallbackUrl.startsWith("market://")) {
                                    UrlLauncher.openMarket(activity, browserFallbackUrl, false);
                                } else if (allowedSchemes.contains(Uri.parse(browserFallbackUrl).getScheme())) {
                                    view.loadUrl(browserFallbackUrl);
                                }
                                // Returns true even when the fallback is neither market nor
                                // http/https, so such a fallback is dropped without any load.
                                return true;
                            }
                        }
                    } catch (Exception e1) { }
                }
                if (!allowedSchemes.contains(uri.getScheme())) {
                    UrlLauncher.openExternal(activity, url1, true);
                    return true;
                }
            }
        }
        return false;
    }

    private void injectPerformanceScript() {
        try {
            // The decoded value becomes the URL scheme of the bridge message below.
            String func = ParamDecoder.decode("shareitp^123", "^123");
            // Builds a script that, inside the page, reads location.href, the navigation timing
            // and the paint entries and passes them as a single string through the bridge.
            String js = "SPBridge.invokeNative(\"" + func + ":// ['knowNothing', 'getH5Performance', '', {'url':'\" + window.location.href + \"','timing':\" + JSON.stringify(window.performance.timing) + \",'entryType':\" + JSON.stringify(window.performance.getEntriesByType('paint')) + \"}]\");";
            if (activity != null) {
                activity.runJs(js);
            }
        } catch (Exception e) {
        }
    }

    private void reportLoadStart(String url) {
        // Empty and blank URLs send no counter and leave loadStartTime at its earlier value.
        if (!TextUtils.isEmpty(url) && !"about:blank".equals(url)) {
            loadStartTime = System.currentTimeMillis();
            CounterParams params = new CounterParams();
            String progressDesc = "";
            if (activity != null) {
                progressDesc = activity.getSource();
            }
            params.setSource(progressDesc);
            params.put("startTime", loadStartTime + "");
            Map<String, String> exts = params.toMap();
            exts.put("url", UrlLauncher.formatUrl(url));
            CounterReporter.getInstance().report(activity, "VE_Stub", "/Counter/LoadWeb/start", exts);
        }
    }

    /**
     * The key uses the activity's web parameter URL, not the page just finished, so the same
     * cached patch runs after every page load in that activity. Only String values are run.
     */
    private void runJsPatch() {
        try {
            if (activity == null || activity.getWebParam() == null) {
                return;
            }
            String url = activity.getWebParam().getUrl();
            if (!TextUtils.isEmpty(url)) {
                String urlKey = "webPatch_" + KeyEncoder.encode(url);
                Object val = WebDataParser.getInstance().get(urlKey);
                Logger.info("SPBaseWebViewClient", "runJsPatch urlKey=" + urlKey + " url=" + url + " val=" + val);
                if (val != null && val instanceof String) {
                    String js = (String) val;
                    activity.runJs(js);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * The cost is loadEventEnd minus fetchStart. A payload whose loadEventEnd is 0, meaning the
     * load has not finished, is dropped, and malformed JSON sends nothing. Unlike
     * reportLoadFinished, this leaves lastError set.
     */
    public void reportH5Performance(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String url = jsonObject.optString("url", "");
            JSONObject timingJson = jsonObject.optJSONObject("timing");
            long fetchStart = timingJson.optLong("fetchStart", 0);
            long loadEventEnd = timingJson.optLong("loadEventEnd", 0);
            long cost;
            if (loadEventEnd == 0) {
                return;
            }
            cost = loadEventEnd - fetchStart;
            CounterParams counterParams = new CounterParams();
            String progressDesc = "";
            if (activity != null) {
                progressDesc = activity.getSource();
            }
            counterParams.setSource(progressDesc);
            counterParams.setDuration(cost);
            Map<String, String> exts = counterParams.toMap();
            if (lastError != null) {
                exts.put("errorCode", "" + lastError.errorCode);
                exts.put("description", "" + lastError.description);
                exts.put("failedUrl", "" + lastError.failedUrl);
            }
            // Payloads longer than 500 chars are split. For example, 1200 chars give performance
            // (0–499), performance1 (500–999) and performance2 (1000–1199). A payload of exactly
            // 500 chars goes whole under performance.
            int step = 500;
            if (params.length() > step) {
                int start = 0;
                int length = params.length();
                int partIndex = 0;
                while (start < length) {
                    int bytesToRead = length - start > step ? step : length - start;
                    String partKey;
                    if (partIndex == 0) {
                        partKey = "performance";
                    } else {
                        partKey = "performance" + partIndex;
                    }
                    exts.put(partKey, params.substring(start, start + bytesToRead));
                    start += bytesToRead;
                    partIndex += 1;
                }
            } else {
                exts.put("performance", params);
            }
            exts.put("url", url);
            CounterReporter.getInstance().report(activity, "VE_Stub", "/Counter/LoadWeb/H5", exts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setCurrentUrl(String url) {
        currentUrl = url;
    }

    /**
     * The script is injected before the finish counter, which clears lastError, and the patch runs
     * last.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        injectPerformanceScript();
        reportLoadFinished(view, url);
        Logger.info("SPBaseWebViewClient", "onPageFinished: " + url);
        runJsPatch();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Uses chromeClient without a null check, so the constructor must receive a non-null one.
        chromeClient.resetProgressRules();
        setCurrentUrl(url);
        if (activity != null) {
            activity.onPageLoadStart();
        }
        reportLoadStart(url);
        Logger.info("SPBaseWebViewClient", "onPageStarted: " + url);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Used from API 23; records the request URL, description and code of the failure.
        super.onReceivedError(view, request, error);
        lastError = new ErrorInfo();
        if (request != null && request.getUrl() != null) {
            lastError.failedUrl = request.getUrl().toString();
        }
        if (error != null) {
            lastError.description = error.getDescription() != null ? error.getDescription().toString() : "";
            lastError.errorCode = error.getErrorCode();
        }
        Logger.info("SPBaseWebViewClient", "onReceivedError failedUrl=" + (request != null ? request.getUrl().toString() : "") + " error=" + (error != null ?  error.getErrorCode() : ""));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        lastError = new ErrorInfo();
        if (request != null && request.getUrl() != null) {
            lastError.failedUrl = request.getUrl().toString();
        }
        if (errorResponse != null) {
            lastError.description = errorResponse.getReasonPhrase();
            lastError.errorCode = errorResponse.getStatusCode();
        }
        Logger.info("SPBaseWebViewClient", "onReceivedHttpError failedUrl=" + (request != null ? request.getUrl().toString() : "") + ", status="+ (errorResponse != null ? errorResponse.getStatusCode() :"") + ", des=" + (errorResponse != null ?  errorResponse.getReasonPhrase() : ""));

    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // The default handling cancels the load. The failure is then recorded with the primary SSL
        // error as its code.
        super.onReceivedSslError(webView, handler, error);
        lastError = new ErrorInfo();
        if (webView != null) {
            lastError.failedUrl = webView.getUrl();
        }
        if (error != null) {
            lastError.description = error.toString();
            lastError.errorCode = error.getPrimaryError();
        }
    }

    @Nullable
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Logger.info("SPBaseWebViewClient", "shouldInterceptRequest url=" + (request != null ? request.getUrl().toString() : ""));
        }
        // A non-null response replaces the network fetch; null lets WebView load normally.
        WebResourceResponse response = ResourceInterceptor.getInstance().interceptRequest(activity, request);
        if (response != null) {
            return response;
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url1) {
        Logger.info("SPBaseWebViewClient", "shouldOverrideUrlLoading url1=" + url1);
        if (handleUrlOverride(view, url1)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url1);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Both overloads share handleUrlOverride. A null request or URL becomes an empty string,
        // which is never overridden.
        String url = (request != null && request.getUrl() != null) ? request.getUrl().toString() : "";
        Logger.info("SPBaseWebViewClient", "shouldOverrideUrlLoading url=" + (request != null ? request.getUrl().toString() : ""));
        if (handleUrlOverride(view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Logger.info("SPBaseWebViewClient", "shouldInterceptRequestOld url=" + url);
        WebResourceResponse response = ResourceInterceptor.getInstance().interceptUrl(activity, url);
        if (response != null) {
            return response;
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From API 23 the request-based overload records errors, and its super call can route
        // here, so returning keeps the same error from being recorded twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        lastError = new ErrorInfo();
        lastError.failedUrl = failingUrl;
        lastError.description = description;
        lastError.errorCode = errorCode;
        Logger.info("SPBaseWebViewClient", "onReceivedError old errorCode=" + errorCode + ",  failedUrl=" + failingUrl + ", description=" + description);
    }
}
