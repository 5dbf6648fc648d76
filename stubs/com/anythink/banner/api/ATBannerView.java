// Stand-in for the TopOn (AnyThink) SDK (com.anythink); only what the project calls. No ad network
// is behind it: every load ends in onBannerFailed with the SDK's no-ad code, on the main thread.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ErrorCode;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATBannerListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    l.onBannerFailed(ErrorCode.getErrorCode(ErrorCode.noADError, "", "no ad for placement " + placementId)));
        }
    }
}
