/*
 * Requests one ironSource rewarded video in manual-load mode and plays it as soon as the SDK
 * reports it ready. The listener first gets onAdRequest, then either a load failure, or a load
 * followed by a show (or show failure) and a close. Times passed on are milliseconds since launch
 * was called. The manual listener is set before loadRewardedVideo so that the load's callbacks
 * reach it.
 */
package com.box.lib_mkit_advertise.adSdk.videoAds;

import android.app.Activity;
import android.util.Log;

import com.box.lib_apidata.consts.AdConsts;
import com.box.lib_mkit_advertise.listener.IronSourcePlatVideoListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;

/**
 * Loads an ironSource rewarded video for a placement and shows it as soon as it is ready, telling
 * the listener each step (request, load, show, close, or the failure).
 */
public class VideoAdLauncher {
    private static final String TAG = "VideoAds-ironsource";

    public static void launch(Activity activity, IronSourcePlatVideoListener listener, String placementId) {
        // Taken once, so both the load time and the show time are measured from the request.
        final long startTime = System.currentTimeMillis();
        final String adType = AdConsts.RewardVideoType;
        listener.onAdRequest(activity, placementId, adType);
        IronSource.setManualLoadRewardedVideo(new RewardedVideoManualListener() {
            @Override
            public void onRewardedVideoAdReady() {
                Log.d(TAG, "onRewardedVideoAdReady " + placementId);
                // If the activity is gone or finishing, it gets neither the load report nor the
                // video.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                listener.onAdLoaded(activity, placementId, adType, System.currentTimeMillis() - startTime);
                // The SDK is asked again before showing; if it reports no video available, the
                // load was reported but nothing is shown.
                if (IronSource.isRewardedVideoAvailable()) {
                    IronSource.showRewardedVideo(placementId);
                }
            }

            @Override
            public void onRewardedVideoAdLoadFailed(IronSourceError error) {
                Log.d(TAG, "onRewardedVideoAdLoadFailed " + error);
                listener.onAdLoadedFailed(activity, placementId, error, adType);
            }

            @Override
            public void onRewardedVideoAdOpened() {
                // Measured from launch rather than from the load, so this time includes loading.
                listener.onAdShow(activity, placementId, adType, System.currentTimeMillis() - startTime);
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                Log.d(TAG, "onRewardedVideoAdShowFailed " + error);
                listener.onAdShowFailed(activity, placementId, error, adType);
            }

            @Override
            public void onRewardedVideoAdClosed() {
                listener.onAdClose(activity, placementId, adType);
            }

            // Availability, start, end, reward and click events are not passed on to the listener.
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
            }

            @Override
            public void onRewardedVideoAdStarted() {
            }

            @Override
            public void onRewardedVideoAdEnded() {
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
            }
        });
        IronSource.loadRewardedVideo();
    }
}
