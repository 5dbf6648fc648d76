package com.box.lib_mkit_advertise.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Reward ads of source 10, named by AdSdkManager.showStyle7AdName from the server's config. No SDK
 * for this source is in the app, so there is never an ad to open; the click is only logged (the
 * caller reports it).
 */
public class ClickAdHelper {
    private static final String TAG = "ClickAdHelper";

    public static void handleClick(Activity activity) {
        Log.d(TAG, "no ad for source 10, ad name " + AdSdkManager.showStyle7AdName);
    }
}
