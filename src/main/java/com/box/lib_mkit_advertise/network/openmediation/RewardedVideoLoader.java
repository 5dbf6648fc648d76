/*
 * Decides, on each call, whether to request an OpenMediation rewarded video or show one for the
 * placement. It stores the placement in lastPlacementId and, while isFirstLoad is true, only
 * starts a load and leaves adShown unchanged. Otherwise, if an ad is ready, it sets adShown to
 * true, posts a stop-loading event and shows the ad; if no ad is ready, it only sets adShown to
 * false.
 */
package com.box.lib_mkit_advertise.network.openmediation;

import android.app.Activity;

import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.openmediation.sdk.video.RewardedVideoAd;

public class RewardedVideoLoader {

    public static volatile boolean isFirstLoad = true;

    public static boolean adShown = false;

    public static String lastPlacementId = "";

    public static void loadAndShow(String placementId, Activity activity) {

        if (RewardedVideoAd.isReady()) {

            DebugUtils.Logd("box_ads", placementId + " load,isReady:true");

        } else {

            DebugUtils.Logd("box_ads", placementId + " load,isReady:false");

        }

        lastPlacementId = placementId;

        if (isFirstLoad) {

            DebugUtils.Logd("box_ads", placementId + "  once loadAd,isReady:false");

            RewardedVideoAd.loadAd();

        } else if (RewardedVideoAd.isReady()) {

            adShown = true;
            EventBus.getInstance().post(new RxEvent("Rx_stop_loading"));
            RewardedVideoAd.showAd(placementId);


        } else {
            adShown = false;

        }

    }

}
