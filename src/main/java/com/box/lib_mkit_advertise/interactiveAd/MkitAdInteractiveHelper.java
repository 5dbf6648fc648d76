package com.box.lib_mkit_advertise.interactiveAd;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.box.lib_common.router.Routers;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;

/**
 * An interactive ad is an H5 page; its key is the page's URL. It opens in the award web page,
 * which knows the interactive ad pages (Constants.YMOBI_INTERACTIVEAD_URL) and hands the back key
 * to them.
 */
public class MkitAdInteractiveHelper {
    private static final String TAG = "MkitAdInteractive";
    private static final String PAGE_NAME = "interactive_ad";

    public interface MkitInteractiveListener {
        void onInteractiveShow(String key);

        void onInteractiveFailed(String key);
    }

    public static void showInteractive(Activity activity, String key, MkitAdStatusListener statusListener,
                                       MkitInteractiveListener listener, boolean isLogin) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(key)) {
            Log.d(TAG, "interactive ad not shown, key: " + key);
            if (listener != null) {
                listener.onInteractiveFailed(key);
            }
            return;
        }
        Routers.openAwardWebWithContext(activity, key, PAGE_NAME);
        if (listener != null) {
            listener.onInteractiveShow(key);
        }
    }
}
