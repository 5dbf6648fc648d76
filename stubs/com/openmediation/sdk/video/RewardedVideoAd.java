// Stand-in for the OpenMediation SDK (com.openmediation.sdk); only what the project calls. No ad
// network is behind it: a load reports availability false, isReady() stays false, and showing
// reports onRewardedVideoAdShowFailed, all on the main thread.
package com.openmediation.sdk.video;

import android.os.Handler;
import android.os.Looper;

import com.openmediation.sdk.utils.error.Error;
import com.openmediation.sdk.utils.model.Scene;

public class RewardedVideoAd {
    private static RewardedVideoListener listener;

    public static void setAdListener(RewardedVideoListener adListener) {
        listener = adListener;
    }

    public static boolean isReady() {
        return false;
    }

    public static void loadAd() {
        RewardedVideoListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onRewardedVideoAvailabilityChanged(false));
        }
    }

    public static void showAd(String sceneName) {
        RewardedVideoListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    l.onRewardedVideoAdShowFailed(new Scene(sceneName), new Error(241, "No ad available")));
        }
    }
}
