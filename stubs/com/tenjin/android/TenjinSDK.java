// Stand-in for the Tenjin attribution SDK (com.tenjin.android); only what the project calls. No
// Tenjin account is configured, so events are not sent anywhere: each one is written to the log
// with its API key, as "name" or "name=value".
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {
    private static final String TAG = "TenjinSDK";

    private final String apiKey;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static TenjinSDK getInstance(Context context, String apiKey) {
        return new TenjinSDK(apiKey);
    }

    public void eventWithName(String name) {
        Log.d(TAG, apiKey + " event " + name);
    }

    public void eventWithNameAndValue(String name, int value) {
        Log.d(TAG, apiKey + " event " + name + "=" + value);
    }
}
