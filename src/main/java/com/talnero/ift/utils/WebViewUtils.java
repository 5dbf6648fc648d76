package com.talnero.ift.utils;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewUtils {

    /**
     * Stops the page, takes the view out of its parent and frees it.
     */
    public static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }
}
