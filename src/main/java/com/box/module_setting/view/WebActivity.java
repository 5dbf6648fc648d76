/*
 * Shows the terms or privacy page from Constants.H5_HOST in a WebView with JavaScript on. onCreate
 * picks the page and the title from one extra, back walks the WebView's history before closing,
 * and onDestroy detaches and destroys the WebView.
 */
package com.box.module_setting.view;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.module_setting.R;

/**
 * The terms (url_type "0") or the privacy policy (url_type "1") page, in the content language,
 * under a bar with its title and a back button.
 */
@Route(path = "/setting/activity/web")
public class WebActivity extends BaseSwipeBackActivity {

    private WebView mWebView;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_web);
        // A missing url_type, or any value other than "1", gives the terms page.
        boolean privacy = "1".equals(getIntent().getStringExtra("url_type"));
        TextView title = findViewById(R.id.tv_title);
        title.setText(privacy ? R.string.privacy_policy : R.string.terms_and_conditions);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links load inside this WebView rather than being handed to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        // Example: the privacy page with language code xx loads H5_HOST + "privacy?lang=xx".
        mWebView.loadUrl(Constants.H5_HOST + (privacy ? "privacy" : "terms") + "?lang=" + LangUtils.getContentLangCode(this));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }
}
