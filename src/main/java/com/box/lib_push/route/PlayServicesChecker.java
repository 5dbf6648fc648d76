package com.box.lib_push.route;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * FCM topics can only be subscribed through Google Play services, so this tells whether the
 * Play services app is installed and enabled on the device.
 */
public class PlayServicesChecker {

    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    public static boolean isAvailable(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(PLAY_SERVICES_PACKAGE, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
