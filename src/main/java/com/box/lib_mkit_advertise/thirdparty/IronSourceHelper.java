package com.box.lib_mkit_advertise.thirdparty;

import android.app.Activity;
import android.util.Log;

import com.box.lib_common.utils.ToastUtils;
import com.box.lib_mkit_advertise.R;
import com.ironsource.mediationsdk.IronSource;

/**
 * The ironSource offer wall, opened from an H5 page.
 */
public class IronSourceHelper {

    private static final String TAG = "IronSourceHelper";

    /**
     * Shows the offer wall when ironSource has one ready; otherwise tells the user it is not
     * available.
     */
    public static void showIronSource(Activity activity) {
        if (IronSource.isOfferwallAvailable()) {
            IronSource.showOfferwall();
            return;
        }
        Log.w(TAG, "no offer wall available");
        if (activity != null && !activity.isFinishing()) {
            ToastUtils.showShortToastRes(activity, R.string.mkit_offer_wall_unavailable);
        }
    }
}
