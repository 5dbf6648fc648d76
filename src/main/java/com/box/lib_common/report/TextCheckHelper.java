/*
 * Both methods call TextUtils.isEmpty on the text and discard the result; the context and debug
 * arguments are never read.
 */
package com.box.lib_common.report;

import android.content.Context;
import android.text.TextUtils;

public class TextCheckHelper {

    public static void checkTextEmpty(Context context, String text, boolean debug) {
        TextUtils.isEmpty(text);
    }

    public static void checkTextEmptyQuiet(Context context, String text, boolean debug) {
        TextUtils.isEmpty(text);
    }

}
