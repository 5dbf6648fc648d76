package com.box.lib_award.view.survey;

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
import com.box.lib_award.R;
import com.box.lib_award.helper.AwardWebViewClient;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.web.BaseWebChromeClient;

import wendu.dsbridge.DWebView;

/**
 * The financial survey: its H5 page ("financeurl" extra), opened after the start screen
 * ("qualified_survey" passes the start screen's qualification on to the page as "qualified").
 * The page's app-scheme commands work as on the other award pages.
 */
@Route(path = "/award/SurveyActivity")
public class SurveyActivity extends BaseActivity {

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
        String url = getIntent().getStringExtra("financeurl");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        String qualified = getIntent().getStringExtra("qualified_survey");
        if (!TextUtils.isEmpty(qualified)) {
            url = url + (url.contains("?") ? "&" : "?") + "qualified=" + qualified;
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
        webView.setWebViewClient(new AwardWebViewClient(this, errorView, AwardWebViewClient.GAME_CENTER_PAGE_TYPE));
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
