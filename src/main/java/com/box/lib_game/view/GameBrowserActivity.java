package com.box.lib_game.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.web.BaseWebChromeClient;
import com.box.lib_common.web.BaseWebViewClient;
import com.box.lib_game.R;

import wendu.dsbridge.DWebView;

/**
 * The in-app game browser: plays the game page "url" (extra) full screen. gameId names the game.
 */
@Route(path = "/game/browserActivity")
public class GameBrowserActivity extends BaseActivity {

    private DWebView webView;
    private ProgressBar mProgressH5;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_web);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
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
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
        webView.setWebViewClient(new BaseWebViewClient(this, errorView));
        webView.setWebChromeClient(new BaseWebChromeClient(this, errorView, webView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressH5.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                mProgressH5.setProgress(newProgress);
            }
        });
        webView.loadUrl(url);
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
