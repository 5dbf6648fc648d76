package com.box.lib_mkit_advertise.adSdk.videoAds;

import android.app.Activity;
import android.util.Log;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;

/**
 * Video ads of source 21. No SDK for this source is in the app, so there is never a video to play:
 * playVideo reports a failed load, which makes MkitAdManager try the next alternate.
 */
public class VideoAdManager {
    private static final String TAG = "VideoAdManager";
    private static final int NO_FILL = 1001;

    private static final VideoAdManager INSTANCE = new VideoAdManager();

    public static VideoAdManager getInstance() {
        return INSTANCE;
    }

    public void playVideo(Activity activity, MkitAdStatusListener statusListener, MkitAdItemBean adItemBean) {
        Log.d(TAG, "no video for source " + adItemBean.getSource() + ", adKey " + adItemBean.getAdKey());
        if (statusListener != null) {
            statusListener.downloadError(null, activity, adItemBean, adItemBean.getAdId(), NO_FILL);
        }
    }
}
