// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushClient); only what the project calls.
// There is no MiPush service on this host: nothing is registered, so no topic is ever subscribed and
// no MiPush notification is ever shown. Each call says so in the log and changes nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {
    private static final String TAG = "MiPushClient";

    /** The topics this app is subscribed to: none, as no subscription can take place here. */
    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>();
    }

    public static void subscribe(Context context, String topic, String category) {
        Log.w(TAG, "no MiPush service: topic " + topic + " not subscribed");
    }

    public static void unsubscribe(Context context, String topic, String category) {
        Log.w(TAG, "no MiPush service: topic " + topic + " not unsubscribed");
    }

    /** Removes the MiPush notifications of this app; there are none here. */
    public static void clearNotification(Context context) {
        Log.d(TAG, "no MiPush notification to clear");
    }

    public static void clearNotification(Context context, int notifyId) {
        Log.d(TAG, "no MiPush notification " + notifyId + " to clear");
    }
}
