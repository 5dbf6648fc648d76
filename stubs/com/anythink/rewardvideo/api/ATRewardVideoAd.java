// Stand-in for the TopOn (AnyThink) SDK (com.anythink); only what the project calls. No ad network
// is behind it: every load ends in onRewardedVideoAdFailed with the SDK's no-ad code, on the main
// thread, so isAdReady() stays false and show() plays nothing.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ErrorCode;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATRewardVideoListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    l.onRewardedVideoAdFailed(ErrorCode.getErrorCode(ErrorCode.noADError, "", "no ad for placement " + placementId)));
        }
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity, String scenario) {
    }
}
