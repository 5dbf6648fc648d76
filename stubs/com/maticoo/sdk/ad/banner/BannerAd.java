// Stand-in for the Maticoo ad SDK (com.maticoo.sdk); only what the project calls. No ad network is
// behind it: every load ends in onBannerAdFailed ("no fill"), on the main thread.
package com.maticoo.sdk.ad.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.maticoo.sdk.ad.utils.error.Error;

public class BannerAd {
    private final String placementId;
    private BannerAdListener listener;

    public BannerAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        BannerAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onBannerAdFailed(placementId, new Error(204, "no fill")));
        }
    }
}
