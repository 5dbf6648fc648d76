package com.box.lib_mkit_advertise.listener;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * TopOn video callbacks, each with the placement id and the ad type. Times are milliseconds since
 * the request.
 */
public interface TopOnVideoListener {
    void onAdRequest(Activity activity, String placementId, String adType);

    void onAdLoaded(Activity activity, String placementId, String adType, long time);

    void onAdLoadedFailed(Activity activity, String placementId, AdError adError, String adType);

    void onAdShow(Activity activity, String placementId, ATAdInfo atAdInfo, String adType, long time);

    void onAdShowFailed(Activity activity, String placementId, AdError adError, String adType);

    void onAdClose(Activity activity, String placementId, ATAdInfo atAdInfo, String adType);
}
