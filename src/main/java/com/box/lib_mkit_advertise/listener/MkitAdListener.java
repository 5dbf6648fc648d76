/*
 * Callbacks a video ad loader makes for one ad item, each with the ad id it reports under.
 */
package com.box.lib_mkit_advertise.listener;

import android.app.Activity;
import android.view.ViewGroup;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;

/**
 * What a video ad reports while it is requested, loaded, shown and closed.
 */
public interface MkitAdListener {
    void startRequest(MkitAdItemBean adItemBean, String adId);

    void adArrive(MkitAdItemBean adItemBean, String adId);

    void completeDownload(MkitAdItemBean adItemBean, String adId);

    /**
     * Only the failure carries a container, activity, code and message; RewardVideoAds passes a
     * null container and code 1001.
     */
    void downloadError(ViewGroup container, Activity activity, MkitAdItemBean adItemBean, String adId, int errorCode, String errorMsg);

    void completeShow(MkitAdItemBean adItemBean, String adId);

    void clickView(MkitAdItemBean adItemBean, String adId);

    void closeAd(MkitAdItemBean adItemBean, String adId);
}
