package com.talnero.ift.web.view;

import android.app.Activity;
import android.webkit.WebView;

import com.talnero.ift.hybrid.bridge.WebActivityCallback;
import com.talnero.ift.web.activity.SPWebActivity;

/**
 * The chrome client of the cashier screen: ProgressChromeClient reporting to the screen (progress,
 * title, loading, the windows that a page opens).
 */
public class SPWebChromeClient extends ProgressChromeClient {

    private SPWebViewClient webViewClient;

    public SPWebChromeClient(final SPWebActivity activity) {
        super(new WebActivityCallback() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public String getSource() {
                return activity.getSource();
            }

            @Override
            public void onWindowClosed(WebView window) {
                activity.removeChildWebView(window);
            }

            @Override
            public void initWindow(WebView window) {
                activity.setupWebView(window);
            }

            @Override
            public void addWindow(WebView window) {
                activity.addChildWebView(window);
            }

            @Override
            public void setProgress(int progress) {
                activity.updateProgress(progress);
            }

            @Override
            public void setProgressVisibility(int visibility) {
                activity.setProgressVisibility(visibility);
            }

            @Override
            public void hideLoading() {
                activity.hideLoading();
            }

            @Override
            public void setTitle(String title) {
                activity.onReceivedTitle(title);
            }
        });
    }

    @Override
    public void setWebViewClient(SPWebViewClient webViewClient) {
        super.setWebViewClient(webViewClient);
        this.webViewClient = webViewClient;
    }

    public SPWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void reset() {
        resetProgressRules();
    }
}
