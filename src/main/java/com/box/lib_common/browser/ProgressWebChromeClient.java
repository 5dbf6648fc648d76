package com.box.lib_common.browser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Chrome client for the in-app browsers: shows the page load progress in a ProgressBar and plays
 * fullscreen web video in the given FrameLayout, telling the host when the video view comes and
 * goes.
 */
public class ProgressWebChromeClient extends WebChromeClient {

    private final ProgressBar progressBar;
    private final FrameLayout videoLayout;
    private View customView;
    private CustomViewCallback customViewCallback;
    private BrowserCustomViewCallback browserCallback;

    public ProgressWebChromeClient(ProgressBar progressBar, FrameLayout videoLayout) {
        this.progressBar = progressBar;
        this.videoLayout = videoLayout;
    }

    public void setCustomViewCallback(BrowserCustomViewCallback callback) {
        this.browserCallback = callback;
    }

    /**
     * The bar is visible while the page loads and hidden once it reaches 100.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second video view while one is showing is refused.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        if (videoLayout != null) {
            videoLayout.addView(view);
            videoLayout.setVisibility(View.VISIBLE);
        }
        if (browserCallback != null) {
            browserCallback.onCustomViewShow();
        }
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        if (videoLayout != null) {
            videoLayout.removeView(customView);
            videoLayout.setVisibility(View.GONE);
        }
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        if (browserCallback != null) {
            browserCallback.onCustomViewHidden();
        }
    }

    public interface BrowserCustomViewCallback {
        void onCustomViewShow();

        void onCustomViewHidden();
    }
}
