package com.box.lib_apidata.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class BASE64Utils {

    public static String StrToBASE64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Base64 of the string's UTF-8 bytes; null stays null.
     */
    public static String StrToBASE64(String str) {
        return str == null ? null : StrToBASE64(str.getBytes(StandardCharsets.UTF_8));
    }
}
