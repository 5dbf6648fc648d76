// Stand-in for the OpenMediation SDK (com.openmediation.sdk); only what the project calls.
// Offline there is nothing to set up, so init succeeds; ads still never fill (see RewardedVideoAd).
package com.openmediation.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class OmAds {
    public enum AD_TYPE {
        NONE,
        REWARDED_VIDEO,
        INTERSTITIAL,
        BANNER,
        NATIVE
    }

    private static String userId;
    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();

    public static void init(Activity activity, InitConfiguration configuration, InitCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onSuccess);
        }
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        if (listener != null && !impressionListeners.contains(listener)) {
            impressionListeners.add(listener);
        }
    }
}
