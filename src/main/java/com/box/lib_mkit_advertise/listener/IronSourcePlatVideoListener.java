package com.box.lib_mkit_advertise.listener;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * ironSource video callbacks, each with the placement id and the ad type. Times are milliseconds
 * since the request.
 */
public interface IronSourcePlatVideoListener {
    void onAdRequest(Activity activity, String placementId, String adType);

    void onAdLoaded(Activity activity, String placementId, String adType, long time);

    void onAdLoadedFailed(Activity activity, String placementId, IronSourceError error, String adType);

    void onAdShow(Activity activity, String placementId, String adType, long time);

    void onAdShowFailed(Activity activity, String placementId, IronSourceError error, String adType);

    void onAdClose(Activity activity, String placementId, String adType);
}
