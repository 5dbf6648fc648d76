package com.box.lib_mkit_advertise.adSdk.videoAds;

import android.app.Activity;
import android.util.Log;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_mkit_advertise.listener.MkitAdListener;
import com.box.lib_mkit_advertise.listener.MkitTimeOutListener;

/**
 * Reward videos of source 17. No SDK for this source is in the app, so a request always ends in a
 * failed load (the listener then tries the next alternate); with the answer immediate, no timeout
 * timer is needed.
 */
public class RewardVideoAds {
    private static final String TAG = "RewardVideoAds";
    private static final int NO_FILL = 1001;

    private static final RewardVideoAds INSTANCE = new RewardVideoAds();

    public static RewardVideoAds getInstance() {
        return INSTANCE;
    }

    public void showRewardVideoAds(Activity activity, MkitAdListener adListener, MkitAdItemBean adItemBean,
                                   MkitTimeOutListener timeOutListener) {
        if (adListener == null) {
            return;
        }
        adListener.startRequest(adItemBean, adItemBean.getAdId());
        Log.d(TAG, "no reward video for source " + adItemBean.getSource() + ", adKey " + adItemBean.getAdKey());
        adListener.downloadError(null, activity, adItemBean, adItemBean.getAdId(), NO_FILL, "no fill");
    }
}
