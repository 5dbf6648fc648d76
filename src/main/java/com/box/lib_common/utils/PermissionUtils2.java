package com.box.lib_common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import com.box.lib_common.base.BaseApplication;

/**
 * System settings the step counting depends on: the battery optimisation exemption and the app's
 * settings page (to allow running in the background).
 */
public class PermissionUtils2 {

    public static boolean isIgnoringBatteryOptimizations() {
        Context context = BaseApplication.getApplication();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Asks the user to exempt the app from battery optimisation.
     */
    public static void requestIgnoreBatteryOptimizations() {
        Context context = BaseApplication.getApplication();
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + context.getPackageName()));
        startIfResolved(context, intent);
    }

    /**
     * True when the device has a settings page of the app to open.
     */
    public static boolean needOpenSettings() {
        Context context = BaseApplication.getApplication();
        return appSettingsIntent(context).resolveActivity(context.getPackageManager()) != null;
    }

    public static void openSettings() {
        Context context = BaseApplication.getApplication();
        startIfResolved(context, appSettingsIntent(context));
    }

    private static Intent appSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    private static void startIfResolved(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
