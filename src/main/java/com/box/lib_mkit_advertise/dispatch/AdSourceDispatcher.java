/*
 * Routes an ad item to a video loader chosen by its numeric source code, and starts one-shot
 * countdown timers that signal a load timeout. dispatchBySource starts loading for sources 22 and
 * 29. Before either loader runs, it stores the item's location id in the shared static
 * MkitAdManager.adCounter. showRewardVideo is a separate path: it accepts only source 17 and
 * reports an error for every other source.
 */
package com.box.lib_mkit_advertise.dispatch;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.adSdk.videoAds.RewardVideoAds;
import com.box.lib_mkit_advertise.adSdk.videoAds.VideoAdLauncher;
import com.box.lib_mkit_advertise.listener.MkitAdListener;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;
import com.box.lib_mkit_advertise.listener.MkitTimeOutListener;
import com.box.lib_mkit_advertise.network.topon.TopOnRewardVideoLoader;
import com.box.lib_mkit_advertise.videoad.VideoAds;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdSourceDispatcher {

    /**
     * Keeps timers by WeakReference, so an entry here does not stop a timer from being garbage
     * collected.
     */
    static Map<String, WeakReference<CountDownTimer>> trackTimerMap = new HashMap<String, WeakReference<CountDownTimer>>();

    /**
     * The timeout is in seconds. A timeout of 5 gives a 5000 ms timer with 1000 ms ticks that do
     * nothing, after which onFinish calls loadingTimeOut once. A timeout below 1 starts no timer
     * and returns null, so callers must null-check the result before cancelling it.
     */
    public static CountDownTimer startTimeoutTimer(final int timeout, MkitTimeOutListener loadingTimeOutLisener) {
        Log.d("VideoAds", "timeout is " + timeout);
        if (timeout < 1) {
            return null;
        }
        CountDownTimer cdt = new CountDownTimer(timeout * 1000,
                1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                MkitTimeOutListener lis = loadingTimeOutLisener;
                if (lis != null) {
                    Log.d("VideoAds", "video load timeout");
                    lis.loadingTimeOut();
                }
            }
        };
        cdt.start();
        return cdt;
    }

    private void launchVideoAdSdk(Activity context, MkitAdStatusListener adsLisener, MkitAdItemBean adBean) {
        // Records which location started this load, in shared static state, before the loader
        // runs.
        MkitAdManager.adCounter = adBean.getLocationId();
        VideoAdLauncher.launch(context, VideoAds.ironSourceVideoListener, adBean.getAdKey());
    }

    private void launchDirectAd(Activity context, MkitAdStatusListener adsLisener, MkitAdItemBean adBean) {
        MkitAdManager.adCounter = adBean.getLocationId();
        TopOnRewardVideoLoader.loadRewardVideo(context, VideoAds.topOnVideoListener, adBean.getAdKey());
    }

    private void handleUnsupportedSource(Activity context, MkitAdStatusListener adsLisener, MkitAdItemBean adBean) {


    }

    /**
     * 按广告源类型分发
     */
    public void dispatchBySource(Activity context, MkitAdItemBean mkitAdItemBean, MkitAdStatusListener adsLisener) {
        // Sources 22 and 29 each start a loader; source 2, and any value not listed, does nothing.
        switch (mkitAdItemBean.getSource()) {
            case 22:
                launchDirectAd(context, adsLisener, mkitAdItemBean);
                break;
            case 29:
                launchVideoAdSdk(context, adsLisener, mkitAdItemBean);
                break;
            case 2:
                handleUnsupportedSource(context, adsLisener, mkitAdItemBean);
                break;
        }

    }

    public void showRewardVideo(Activity activity, MkitAdItemBean adItemBean, MkitAdListener adListener, MkitTimeOutListener timeOutListener) {
        // Any source other than 17, for example 22, ends in downloadError with code 0 and the
        // message "source not found,source:22".
        if (adItemBean.getSource() == 17) {
            RewardVideoAds.getInstance().showRewardVideoAds(activity, adListener, adItemBean, timeOutListener);
        } else {
            adListener.downloadError(null, activity, adItemBean, adItemBean.getAdId(), 0,
                    "source not found,source:" + adItemBean.getSource());
        }

    }

}
