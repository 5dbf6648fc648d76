// Stand-in for the GreedyGame SDK (com.greedygame.core); only what the project calls. No ad network
// is behind it: every load ends in onAdLoadFailed(NO_FILL), on the main thread.
package com.greedygame.core.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.greedygame.core.adview.interfaces.AdLoadCallback;
import com.greedygame.core.adview.modals.AdRequestErrors;

public class GGAdview extends FrameLayout {
    private String unitId;

    public GGAdview(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void loadAd(AdLoadCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoadFailed(AdRequestErrors.NO_FILL));
        }
    }
}
