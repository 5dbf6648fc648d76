/*
 * Thin wrappers over Android logging that pass the message through String.valueOf, plus checks on
 * the suffix of the app version.
 */
package com.box.lib_apidata.utils;

import android.util.Log;

import com.box.lib_apidata.Constants;

public class DebugUtils {

    public static void Logd(String tag, String msg) {
        // String.valueOf lets a null message print as "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Test builds carry a version ending in "111".
     */
    public static boolean is111() {
        return Constants.APP_VER.endsWith("111");
    }

    /**
     * Test ("111") or debug ("222") builds.
     */
    public static boolean is111And222() {
        return Constants.APP_VER.endsWith("111") || Constants.APP_VER.endsWith("222");
    }
}
