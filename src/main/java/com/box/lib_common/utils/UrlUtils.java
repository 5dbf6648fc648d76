package com.box.lib_common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

public class UrlUtils {
    public static String resolveUrl(Context context, String str, String str2) {
        // Returns the URL unchanged.
        return str;
    }

    public static boolean isThirdParty(String str) {
        // Substring match anywhere in the string.
        return !TextUtils.isEmpty(str) && str.contains("type=third");
    }

    /**
     * True when the text is a web address (with or without a scheme), false for other text such
     * as search words.
     */
    public static boolean isWebUrl(String str) {
        return !TextUtils.isEmpty(str) && Patterns.WEB_URL.matcher(str.trim()).matches();
    }
}
