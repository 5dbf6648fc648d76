/*
 * Routes a WebView's navigation and load errors into the host screen. Link taps first go through
 * WebUrlHandler; if it does not claim the URL, the URL is loaded in the same WebView, and the
 * address bar and an optional listener are updated. Load failures and HTTP errors set an error
 * flag and reveal a clickable error view, and tapping that view clears the flag and reloads.
 * onPageFinished then sets the error view's visibility from the flag, so an error reported before
 * the page finishes stays visible. SSL errors are passed to the user through a continue/cancel
 * dialog.
 */
package com.box.lib_common.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.lib_common.utils.WebUrlHandler;

public class BrowserWebViewClient extends WebViewClient {
    private TextView urlView;
    private Activity hostActivity;
    /**
     * Set by showErrorView and cleared by retryLoad; read in onPageFinished to decide whether the
     * error view stays visible after a load ends.
     */
    private boolean errorShown = false;
    private LinearLayout errorView;
    private OnPageChangeListener pageChangeListener;


    public interface OnPageChangeListener {

        void onPageChange(String url);
    }

    public BrowserWebViewClient(Activity hostActivity, LinearLayout errorView, TextView urlView) {

        this.hostActivity = hostActivity;
        this.errorView = errorView;
        this.urlView = urlView;

    }

    /**
     * Clears the error state before reloading so that, unless another error arrives, the next
     * onPageFinished hides the error view. The view is not clickable until that finish callback
     * makes it clickable again. The clicked view argument is not used.
     */
    private void retryLoad(WebView webView, View v) {
        errorShown = false;
        errorView.setClickable(false);

        webView.reload();
    }

    /**
     * The flag is set even when no error view was supplied. The click listener is bound again on
     * each call so it captures the WebView that reported the error.
     */
    private void showErrorView(WebView webView) {
        errorShown = true;

        if (errorView != null) {
            errorView.setOnClickListener(v -> retryLoad(webView, v));

            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (errorView == null) {
            return;
        }

        // The view stays visible when an error was reported during this load and is hidden
        // otherwise; in both cases it becomes tappable again.
        if (errorShown) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }
        errorView.setClickable(true);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // Only main-frame failures show the error view, so a failed image or script request does
        // not cover the whole page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (request.isForMainFrame()) {
                showErrorView(view);
            }
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        // Below API 21 every HTTP error shows the error view. On newer versions only main-frame
        // responses with status 400 or more do, e.g. a 404 for the page itself but not a 404 for a
        // sub-resource.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showErrorView(view);
        } else if (request.isForMainFrame() && errorResponse.getStatusCode() >= 400) {
            showErrorView(view);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The WebView waits for the handler to receive proceed or cancel, and the two dialog
        // buttons pass that choice on.
        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());

        builder.setMessage("SSL Error");

        builder.setPositiveButton("continue", (dialogInterface, i) -> sslErrorHandler.proceed());

        builder.setNegativeButton("cancel", (dialogInterface, i) -> sslErrorHandler.cancel());

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // On API 21+ the URL is read from the request. Navigation is always consumed by returning
        // true and then loaded manually, so the address bar and listener see every in-page hop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String url = request.getUrl().toString();

            // When the helper claims the URL, nothing is loaded here and the address bar is left
            // unchanged.
            if (WebUrlHandler.shouldOverrideUrl(hostActivity, view, url)) {
                return true;
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageChange(url);
            }

            view.loadUrl(url);
            if (urlView != null) {
                urlView.setText(url);
            }

            return true;
        }

        return super.shouldOverrideUrlLoading(view, request);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // This legacy callback only acts below API 21; newer versions report through the
        // request-based overload above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showErrorView(view);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // String-based overload used by older WebViews, with the same flow as the request-based
        // one.
        if (WebUrlHandler.shouldOverrideUrl(hostActivity, view, url)) {
            return true;
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageChange(url);
        }

        view.loadUrl(url);
        if (urlView != null) {
            urlView.setText(url);
        }

        return true;
    }

}
