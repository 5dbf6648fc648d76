package com.box.lib_mkit_advertise.sdk;

import android.app.Activity;
import android.util.Log;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;

/**
 * Reward ads of source 28. No SDK for this source is in the app, so there is never an ad to show:
 * a click reports a failed load, which makes MkitAdManager try the next alternate.
 */
public class SourceAdHelper {
    private static final String TAG = "SourceAdHelper";
    private static final int NO_FILL = 1001;

    public static void handleClick(Activity activity, MkitAdItemBean adItemBean, MkitAdStatusListener statusListener) {
        Log.d(TAG, "no ad for source " + adItemBean.getSource() + ", adKey " + adItemBean.getAdKey());
        if (statusListener != null) {
            statusListener.downloadError(null, activity, adItemBean, adItemBean.getAdId(), NO_FILL);
        }
    }
}
