// Stand-in for the OpenMediation SDK (com.openmediation.sdk); only what the project calls.
// No OpenMediation server can be reached for the SDK's configuration, so init ends in onError;
// ads never fill either (see RewardedVideoAd).
package com.openmediation.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.openmediation.sdk.utils.error.Error;

import java.util.ArrayList;
import java.util.List;

public class OmAds {
    public enum AD_TYPE {
        NONE
    }

    private static String userId;
    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();

    public static void init(Activity activity, InitConfiguration configuration, InitCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.onError(new Error(-1, "init failed: no OpenMediation server reachable")));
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
