package com.box.lib_common.utils;

import android.content.Context;
import android.text.TextUtils;

public class UrlUtils {
    public static String resolveUrl(Context context, String str, String str2) {
        // Returns the URL unchanged.
        return str;
    }

    public static boolean isThirdParty(String str) {
        // Substring match anywhere in the string.
        return !TextUtils.isEmpty(str) && str.contains("type=third");
    }
}
