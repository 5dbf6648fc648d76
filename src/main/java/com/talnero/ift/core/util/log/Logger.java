package com.talnero.ift.core.util.log;

import android.util.Log;

/**
 * The payment SDK's log, under the "SHAREitPmSDK." tag prefix that the SDK's other log lines use.
 */
public class Logger {

    private static final String PREFIX = "SHAREitPmSDK.";

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg, Exception e) {
        Log.e(PREFIX + tag, msg, e);
    }
}
