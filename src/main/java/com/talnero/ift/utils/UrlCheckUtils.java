package com.talnero.ift.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UrlCheckUtils {

    /**
     * True for a page that is not a web page (neither http nor https): from it, leaving the payment
     * through the exit popup is not allowed.
     */
    public static boolean isInsecureWebNative(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return !"http".equals(scheme) && !"https".equals(scheme);
    }
}
