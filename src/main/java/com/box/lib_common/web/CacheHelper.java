package com.box.lib_common.web;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.SharedPrefUtil;

import wendu.dsbridge.DWebView;

/**
 * Keeps the app's main H5 pages usable offline: online they load normally and are marked as
 * cached under their page id; offline a page loads from the WebView cache, and the error view
 * shows only for a page that was never loaded.
 */
public class CacheHelper {

    private static final String PREF_CACHED_PAGE = "web_cache_page_";

    public static void init(Context context, DWebView webView, ViewGroup errorView, String pageId) {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        if (NetWorkChoice.isNetworkAvailable(context)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            SharedPrefUtil.saveBoolean(context, PREF_CACHED_PAGE + pageId, true);
            setErrorVisible(errorView, false);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            setErrorVisible(errorView, !SharedPrefUtil.getBoolean(context, PREF_CACHED_PAGE + pageId, false));
        }
    }

    /**
     * Shows the error view while there is no network, hides it otherwise.
     */
    public static void showNetworkError(Context context, ViewGroup errorView) {
        setErrorVisible(errorView, !NetWorkChoice.isNetworkAvailable(context));
    }

    private static void setErrorVisible(ViewGroup errorView, boolean visible) {
        if (errorView != null) {
            errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
