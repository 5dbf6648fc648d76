package com.talnero.ift.sdk.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.io.Closeable;
import java.io.IOException;

public class DeviceUtils {

    public enum DeviceType {
        DEVICE_PHONE, DEVICE_PAD
    }

    /**
     * A tablet is a device whose screen is of the large size class or above.
     */
    public static DeviceType getDeviceType(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? DeviceType.DEVICE_PAD : DeviceType.DEVICE_PHONE;
    }

    public static boolean isActivityFinished(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Closes a cursor or stream, if there is one, and ignores a failure to close it.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
