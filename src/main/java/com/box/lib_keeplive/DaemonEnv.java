package com.box.lib_keeplive;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.box.lib_apidata.utils.SharedPrefUtil;

/**
 * Starts the keep-alive service while the server's keep-alive switch is on (pref "liveswitch",
 * saved from GlobalConfig.keepAliveInfo) and stops it once the switch is off.
 */
public final class DaemonEnv {

    private static final String TAG = "DaemonEnv";

    public static void startService(Context context) {
        Context app = context.getApplicationContext();
        Intent intent = new Intent(app, DaemonService.class);
        if (!SharedPrefUtil.getBoolean(app, "liveswitch", false)) {
            app.stopService(intent);
            return;
        }
        try {
            app.startService(intent);
        } catch (IllegalStateException e) {
            // From API 26 a service cannot be started while the app is in the background.
            Log.w(TAG, "keep-alive service not started: " + e.getMessage());
        }
    }
}
