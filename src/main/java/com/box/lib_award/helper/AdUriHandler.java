/*
 * Sends app-scheme URIs whose authority names a video ad source to the matching loader. It also
 * sets a fixed mobile user agent on a WebView. handleAdUri is the fallback for authorities the web
 * view client does not handle itself. Each recognised authority reads its own query parameters,
 * marks loading through VideoAds and passes the shared VideoAds listeners to the loader. Other
 * authorities do nothing.
 */
package com.box.lib_award.helper;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_mkit_advertise.adSdk.videoAds.VideoAdLauncher;
import com.box.lib_mkit_advertise.videoad.VideoAds;
import com.box.lib_mkit_advertise.network.openmediation.RewardedVideoLoader;
import com.box.lib_mkit_advertise.network.topon.TopOnRewardVideoLoader;

import java.util.Objects;

public class AdUriHandler {

    public static void handleAdUri(Activity activity, android.net.Uri uri) {
        // A URI without an authority throws NullPointerException here; URIs arriving through
        // AwardWebViewClient have already been checked for a non-empty authority.
        switch (Objects.requireNonNull(uri.getAuthority())) {
            case "ironsourceVideoAd":
                VideoAds.startLoading();
                // The placement id is passed on even when the parameter is absent, so the launcher
                // can receive null.
                String ironSourcePlacementId = uri.getQueryParameter("placementId");
                com.box.lib_mkit_advertise.adSdk.videoAds.VideoAdLauncher.launch(activity,
                        VideoAds.ironSourceVideoListener,
                        ironSourcePlacementId);
                break;

            case "toponVideoAd":
                String topOnPlacementId = uri.getQueryParameter("placementId");
                String ad_type = uri.getQueryParameter("type");
                if (ad_type != null && topOnPlacementId != null) {
                    // Loading state and the timeout timer start as soon as both parameters exist,
                    // before the type is checked, so any type value starts them.
                    VideoAds.startLoading();
                    VideoAds.createTimeoutTimer(activity, topOnPlacementId);
                    if (ad_type.equals("InterstitialVideo")) {//插屏
                    } else if (ad_type.equals("RewardVideo")) {//激励
                        TopOnRewardVideoLoader.loadRewardVideo(activity,
                                VideoAds.topOnVideoListener,
                                topOnPlacementId);
                    }
                }
                break;

            case "omVideoAd":
                String adId = uri.getQueryParameter("sceneName");
                String ad_typeOm = uri.getQueryParameter("type");
                if (ad_typeOm != null && adId != null) {
                    VideoAds.startLoading();
                    VideoAds.createTimeoutTimer(activity, adId);
                    if (ad_typeOm.equals("InterstitialVideo")) {//插屏
                    } else if (ad_typeOm.equals("RewardVideo")) {//激励
                        DebugUtils.Logd("VideoAds", "AwardWebViewClient, test" + adId);
                        RewardedVideoLoader.loadAndShow(adId, activity);
                    }
                }
                break;
        }
    }


    /**
     * Every later request from this WebView uses the fixed mobile string below in place of its
     * default user agent.
     */
    public static void applyMobileUserAgent(WebView webView) {
        //If you do not set the user agent explicitly, the default user agent is applied.
        //添加UA
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 9; Redmi Note 8 Pro Build/PPR1.180610.011; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/85.0.4183.101 Mobile Safari/537.36");

    }
}
