package com.box.lib_common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard state.
 */
public class SoftInputUtils {

    /**
     * True when the input method is active for the window that holds the view.
     */
    public static boolean isSoftInputShowing(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return manager != null && view != null && manager.isActive() && manager.isAcceptingText();
    }
}
