package com.box.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import com.box.lib_common.router.Routers;

import java.net.URISyntaxException;

public class WebUrlHandler {
    /**
     * This targets the Play Store activity directly. Any failure, such as the Play Store being
     * absent, falls back to Chrome.
     */
    private static void openMarket(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Routers.tryOpenInChrome(activity, url);
        }
    }

    /**
     * Throws URISyntaxException for a malformed intent URI, which shouldOverrideUrl turns into
     * false.
     */
    private static void openIntentUrl(Activity activity, WebView webView, String url) throws URISyntaxException {
        Context context = webView.getContext();
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        if (intent != null) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector and adding CATEGORY_BROWSABLE means the page
            // cannot name a specific activity; only activities that accept browsable links can be
            // reached.
            intent.setComponent(null);
            intent.setSelector(null);
            webView.stopLoading();
            // Without a matching activity, the page's browser_fallback_url extra is loaded
            // instead when it is an http or https address.
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                activity.startActivity(intent);
            } else {
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                String scheme = fallbackUrl == null ? null : Uri.parse(fallbackUrl).getScheme();
                // A missing fallback, or one with another scheme, leaves the page stopped while
                // the URL still counts as handled.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    webView.loadUrl(fallbackUrl);
                }
            }
        }
    }

    public static boolean shouldOverrideUrl(Activity activity, WebView webView, String url) {
        if (url.startsWith("market://details?")) {
            openMarket(activity, url);
            return true;
        } else if (!url.startsWith("intent://")) {
            return false;
        } else {
            try {
                openIntentUrl(activity, webView, url);
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
