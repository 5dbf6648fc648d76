package com.box.lib_mkit_advertise.offerwall;

import android.app.Activity;
import android.util.Log;

import com.box.lib_common.utils.ToastUtils;
import com.box.lib_mkit_advertise.R;

/**
 * The Fyber offer wall. No Fyber SDK is in this build, so there is no offer wall to open: show tells
 * the user so, and a sign-in has no wall to be passed to.
 */
public class FyberOfferWall {

    private static final String TAG = "FyberOfferWall";

    /**
     * Opens the offer wall; none is available, which the user is told.
     */
    public static void show(Activity activity) {
        Log.w(TAG, "no offer wall available");
        if (activity != null && !activity.isFinishing()) {
            ToastUtils.showShortToastRes(activity, R.string.mkit_offer_wall_unavailable);
        }
    }

    /**
     * Passes the signed-in user on to the offer wall; with no offer wall there is nothing to pass.
     */
    public static void onUserLogin(Activity activity) {
        Log.d(TAG, "sign-in: no offer wall to pass it to");
    }
}
