package com.box.module_pgc.utils;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view client of an article page: tells the page when its content has loaded, while the
 * page is still open.
 */
public class ArticleWebViewClient extends WebViewClient {

    private final Activity activity;
    private final Runnable onLoaded;

    public ArticleWebViewClient(Activity activity, Runnable onLoaded) {
        this.activity = activity;
        this.onLoaded = onLoaded;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!activity.isFinishing()) {
            onLoaded.run();
        }
    }
}
