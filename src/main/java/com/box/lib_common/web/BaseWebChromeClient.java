package com.box.lib_common.web;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

/**
 * WebChromeClient of the app's H5 pages. Before Android 6, where a failed page reports no error,
 * an error page is recognised by its title and the error view (when there is one) is shown.
 */
public class BaseWebChromeClient extends WebChromeClient {

    private final Context mContext;
    private final ViewGroup mErrorView;
    private final DWebView mWebView;

    public BaseWebChromeClient(Context context, ViewGroup errorView, DWebView webView) {
        mContext = context;
        mErrorView = errorView;
        mWebView = webView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (Build.VERSION.SDK_INT < 23 && title != null && mErrorView != null) {
            if (title.contains("404") || title.contains("500") || title.contains("Error")
                    || title.contains("找不到网页") || title.contains("网页无法打开")) {
                mErrorView.setVisibility(View.VISIBLE);
            }
        }
    }
}
