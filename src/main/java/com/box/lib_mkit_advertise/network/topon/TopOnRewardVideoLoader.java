/*
 * Loads a TopOn rewarded video and plays it as soon as it loads, reporting each stage to a
 * TopOnVideoListener and the ad's revenue to Singular. loadRewardVideo splits the space id into a
 * placement and an optional scenario, starts a timeout timer from VideoAds, reports the request,
 * attaches a listener and calls load. The listener cancels the timer when loading fails, when
 * playback starts or when playback fails, and it measures load and show times from one shared
 * start time. Each call builds its own ad object, timer and listener.
 */
package com.box.lib_mkit_advertise.network.topon;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.box.lib_mkit_advertise.listener.TopOnVideoListener;
import com.box.lib_mkit_advertise.videoad.VideoAds;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularAdData;

import java.util.HashMap;
import java.util.Map;

public class TopOnRewardVideoLoader {

    public static String TAG = "VideoAds-topon";

    public static void loadRewardVideo(Activity activity, TopOnVideoListener videoListener, String sSpaceId) {
        Log.d(TAG, "onRewardedVideoAdLoaded placementId:" + sSpaceId);
        final String[] spaceId;
        // The id takes the form "placement,scenario": "p1,s1" gives placement p1 and scenario s1,
        // and anything after a second comma is ignored. Without a comma, the scenario is null.
        if (sSpaceId.contains(",")) {
            String[] temStr = sSpaceId.split(",");
            spaceId = new String[]{temStr[0], temStr[1]};
        } else {
            spaceId = new String[]{sSpaceId, null};
        }
        ATRewardVideoAd atrvadVTwoSpace = new ATRewardVideoAd(activity, spaceId[0]);

        // The timer is created per call from the placement alone and is cancelled by the failure
        // and play-start callbacks below.
        CountDownTimer countDownTimer = VideoAds.createTimeoutTimer(activity, spaceId[0]);

        final long startTime = System.currentTimeMillis();
        // The request, and every later listener callback, reports the full unsplit id rather than
        // the placement alone.
        videoListener.onAdRequest(activity, sSpaceId, "RewardVideo");

        atrvadVTwoSpace.setAdListener(new ATRewardVideoListener() {
            // Reused across play-start events of this one ad and cleared before each refill.
            private Map map;

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d(TAG, "onRewardedVideoAdLoaded:" + spaceId[0] + "," + spaceId[1]);
                // If the activity is gone, the ad is neither shown nor reported as loaded, and the
                // timeout timer is not cancelled here.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // When the ad is ready, it is shown at once with the scenario. When it is not,
                // another load starts, which calls back here again on success. onAdLoaded is
                // reported in both cases, with the milliseconds since the request.
                if (atrvadVTwoSpace.isAdReady()) {
                    atrvadVTwoSpace.show(activity, spaceId[1]);
                } else {
                    atrvadVTwoSpace.load();
                }
                videoListener.onAdLoaded(activity, sSpaceId, "RewardVideo", System.currentTimeMillis() - startTime);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.d(TAG, "onRewardedVideoAdFailed " + errorCode);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                videoListener.onAdLoadedFailed(activity, sSpaceId, errorCode, "RewardVideo");
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.d(TAG, "onRewardedVideoAdPlayStart " + entity.getAdsourceId());
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                videoListener.onAdShow(activity, sSpaceId, entity, "RewardVideo", System.currentTimeMillis() - startTime);
                // Builds a custom revenue event from the impression's fields. Any exception while
                // gathering the fields or sending the event is printed and does not affect
                // playback or the listener.
                try {
                    if (map != null) {
                        map.clear();
                    } else {
                        map = new HashMap<>();
                    }
                    map.put("adNetworkType", entity.getAdNetworkType());
                    map.put("currency", entity.getCurrency());
                    map.put("publisherRevenue", entity.getPublisherRevenue());
                    map.put("placementId", entity.getTopOnPlacementId());
                    map.put("adUnitId", entity.getAdsourceId());
                    map.put("impressionId", entity.getShowId());
                    map.put("adUnitName", entity.getScenarioRewardName());
                    map.put("adType", entity.getTopOnAdFormat());
                    map.put("is_revenue_event", true);
                    Singular.customRevenue("android_topon_show", entity.getCurrency(), entity.getPublisherRevenue(), map);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.d(TAG, "onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.d(TAG, "onReward" + entity.getPublisherRevenue());
                // When the reward is earned, revenue is also sent through Singular's ad revenue
                // call, built from the same impression fields as the custom event above.
                SingularAdData adRevenueParams = new SingularAdData(entity.getAdNetworkType(), entity.getCurrency(), entity.getPublisherRevenue());
                adRevenueParams.withAdPlacementName(entity.getTopOnPlacementId());
                adRevenueParams.withAdUnitId(entity.getAdsourceId());
                adRevenueParams.withImpressionId(entity.getShowId());
                adRevenueParams.withAdUnitName(entity.getScenarioRewardName());

                adRevenueParams.withAdType(entity.getTopOnAdFormat());
                Singular.adRevenue(adRevenueParams);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Log.d(TAG, "onRewardedVideoAdPlayFailed " + errorCode);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The play failure is passed on with TopOn's own error object.
                videoListener.onAdShowFailed(activity, sSpaceId, errorCode, "RewardVideo");
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.d(TAG, "onRewardedVideoAdClosed");
                // The timer is not touched on close; playback start already cancelled it.
                videoListener.onAdClose(activity, sSpaceId, entity, "RewardVideo");
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.d(TAG, "onRewardedVideoAdPlayClicked");

            }
        });
        atrvadVTwoSpace.load();
    }
}
