// Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk); only what the project
// calls. Offline there is nothing to set up, so init only records the app key. No ad network is
// behind it: a rewarded-video load ends in onRewardedVideoAdLoadFailed ("no ads to show"),
// isRewardedVideoAvailable() stays false and a show ends in onRewardedVideoAdShowFailed, all on the
// main thread. No offer wall is ever available either.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;

public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO
    }

    private static String appKey;
    private static RewardedVideoManualListener rewardedVideoListener;

    public static void init(Activity activity, String key, AD_UNIT... adUnits) {
        appKey = key;
    }

    public static void setManualLoadRewardedVideo(RewardedVideoManualListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadRewardedVideo() {
        RewardedVideoManualListener l = rewardedVideoListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onRewardedVideoAdLoadFailed(
                    new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show")));
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void showRewardedVideo(String placementName) {
        RewardedVideoManualListener l = rewardedVideoListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onRewardedVideoAdShowFailed(
                    new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show")));
        }
    }

    /**
     * No ad network is behind the stand-in: no offer wall is ever ready.
     */
    public static boolean isOfferwallAvailable() {
        return false;
    }

    /**
     * Nothing to show: the offer wall is never available.
     */
    public static void showOfferwall() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
