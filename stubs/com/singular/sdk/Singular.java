// Stand-in for the Singular attribution SDK (com.singular.sdk); only what the project calls. The
// project never calls Singular.init, and the SDK drops events until it is initialized, so every
// call here is dropped and the methods that report success return false.
package com.singular.sdk;

import android.util.Log;

import java.util.Map;

public class Singular {
    private static final String TAG = "Singular";

    public static boolean event(String name) {
        Log.d(TAG, "not initialized, event dropped: " + name);
        return false;
    }

    public static boolean event(String name, Object... args) {
        Log.d(TAG, "not initialized, event dropped: " + name);
        return false;
    }

    public static boolean customRevenue(String eventName, String currency, double amount, Map<String, Object> attributes) {
        Log.d(TAG, "not initialized, revenue event dropped: " + eventName);
        return false;
    }

    public static void adRevenue(SingularAdData adData) {
        Log.d(TAG, "not initialized, ad revenue dropped");
    }
}
