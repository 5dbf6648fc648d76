/*
 * Shows short toasts from a string or a string resource, optionally centred; the resource form
 * resolves the text and then takes the plain path, so its empty-text check applies too.
 */
package com.box.lib_common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Empty messages are not shown.
     */
    public static void showShortToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Building the toast on the application context keeps it from holding on to the activity
        // that was passed in.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToastCentered(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        // CENTER with zero offsets puts the toast mid-screen instead of at its default place.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showShortToastRes(Context context, int messageRes) {
        if (context == null) {
            return;
        }
        showShortToast(context, context.getString(messageRes));
    }
}
