package com.box.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.box.lib_common.router.Routers;

import java.net.URISyntaxException;

public class WebUrlHandler {
    /**
     * This targets the Play Store activity directly; 268435456 is FLAG_ACTIVITY_NEW_TASK. Any
     * failure, such as the Play Store being absent, falls back to Chrome.
     */
    private static void openMarket(Activity activity, String str) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.addFlags(268435456);
            activity.startActivity(intent);
        } catch (Exception e) {
            Routers.tryOpenInChrome(activity, str);
        }
    }

    private static void openIntentUrl(Activity activity, WebView webView, String str) throws URISyntaxException {
        Context context = webView.getContext();
        Intent parseUri = Intent.parseUri(str, 1);
        if (parseUri != null) {
            parseUri.addCategory(Intent.CATEGORY_BROWSABLE);
            // With component and selector cleared and BROWSABLE required, only the action, data
            // and categories decide which activity handles the intent.
            parseUri.setComponent(null);
            parseUri.setSelector(null);
            webView.stopLoading();
            // 65536 is MATCH_DEFAULT_ONLY. Without a matching activity, the page's
            // browser_fallback_url extra is loaded instead when it is an http or https address.
            if (context.getPackageManager().resolveActivity(parseUri, 65536) != null) {
                activity.startActivity(parseUri);
            } else {
                String fallbackUrl = parseUri.getStringExtra("browser_fallback_url");
                String scheme = fallbackUrl == null ? null : Uri.parse(fallbackUrl).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    webView.loadUrl(fallbackUrl);
                }
            }
        }
    }

    public static boolean shouldOverrideUrl(Activity activity, WebView webView, String str) {
        if (str.startsWith("market://details?")) {
            openMarket(activity, str);
            return true;
        } else if (!str.startsWith("intent://")) {
            return false;
        } else {
            try {
                openIntentUrl(activity, webView, str);
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
