/*
 * Decides for each navigation whether the WebView loads a URL itself or hands it to an Intent, and
 * turns main-frame load failures and HTTP statuses of 400 or more into the error cover through
 * showError, which subclasses may override. Failures of sub-resources such as an image never show
 * the cover.
 */
package com.box.lib_common.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the app's H5 pages: web links load in the page, other schemes (market:,
 * intent:, tel:, ...) go to the app that handles them, and a failed main page shows the error
 * view (when there is one).
 */
public class BaseWebViewClient extends WebViewClient {

    private final Context mContext;
    private final ViewGroup mErrorView;

    public BaseWebViewClient(Context context, ViewGroup errorView) {
        mContext = context;
        mErrorView = errorView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            // intent: URLs are parsed as complete Intents; any other scheme becomes a VIEW of the
            // URI.
            Intent intent = "intent".equalsIgnoreCase(scheme)
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME) : new Intent(Intent.ACTION_VIEW, uri);
            if ("intent".equalsIgnoreCase(scheme)) {
                // Requiring BROWSABLE and clearing component and selector means the page cannot
                // pick an exact target: only activities that accept links can receive it.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException | java.net.URISyntaxException e) {
            // no app takes the link: it is dropped
        }
        // Returns true for every other scheme, even when nothing opened it, so the WebView never
        // tries to load such a URL.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            showError();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Only the main document counts: a 404 page shows the cover, a 304 does not.
        if (request.isForMainFrame() && errorResponse.getStatusCode() >= 400) {
            showError();
        }
    }

    protected void showError() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }
}
