/*
 * Debug logging shortcut in which String.valueOf prints a null message as "null".
 */
package com.box.lib_apidata.utils;

import android.util.Log;

public class L {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
