package com.box.lib_common.web;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.box.lib_common.R;
import com.box.lib_common.base.BaseActivity;

import wendu.dsbridge.DWebView;

/**
 * A screen of one H5 page (activity_award_web): initWebPage sets up the DWebView with the
 * progress bar and the error cover, which reloads the page on a tap. Back goes back in the page
 * first, then to the main screen; the WebView is torn down with the screen.
 */
public abstract class BaseWebActivity extends BaseActivity {

    protected DWebView webView;
    private ProgressBar mProgressH5;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    /**
     * The WebViewClient of the page; errorView is the cover it shows when the page fails.
     */
    protected abstract BaseWebViewClient createWebViewClient(ViewGroup errorView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_web);
    }

    /**
     * Enables JavaScript, DOM storage and the database (Safe Browsing off on API 26+) and sets
     * the clients; the page is loaded by the caller.
     */
    protected void initWebPage() {
        webView = findViewById(R.id.awardWebView);
        mProgressH5 = findViewById(R.id.progress_h5);
        FrameLayout errorView = findViewById(R.id.cover_h5_error);
        errorView.setOnClickListener(v -> {
            errorView.setVisibility(View.GONE);
            webView.reload();
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
        webView.setWebViewClient(createWebViewClient(errorView));
        webView.setWebChromeClient(new BaseWebChromeClient(this, errorView, webView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressH5.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                mProgressH5.setProgress(newProgress);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            backToMain();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
