package com.box.lib_mkit_advertise.listener;

import android.app.Activity;

/**
 * Told when a location has no ad configured at all, or none that passes the selection for the
 * given alternate.
 */
public interface MkitAdCallBack {
    void onNoAdBean(Activity activity, int locationId, String channelId, String tid, int playMode, int alternate);

    void onNoSuitableAdBean(Activity activity, int locationId, String channelId, String tid, int playMode, int alternate);
}
