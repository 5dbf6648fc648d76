package com.box.lib_mkit_advertise.sdk;

import android.app.Activity;

import com.anythink.core.api.ATSDK;
import com.box.lib_apidata.consts.AdConsts;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.interactiveAd.MkitAdInteractiveHelper;
import com.ironsource.mediationsdk.IronSource;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts the mediation SDKs (TopOn, ironSource) once and forwards the activity lifecycle to them.
 * An interactive ad asked for before the start is kept and shown when the start is done.
 */
public class AdSdkManager {
    /** Source id of ironSource ads in the server's ad config. */
    private static final int SOURCE_IRONSOURCE = 29;

    public static boolean isInitialized = false;

    public static String pendingInteractiveId;

    public static MkitAdInteractiveHelper.MkitInteractiveListener pendingInteractiveListener;

    /** Ad names of the source-10 ads in the server's config, by show style. */
    public static String showStyle7AdName;

    public static String showStyle8AdName;

    /** The ad sources that the server's ad config uses. */
    private static final Set<Integer> configuredSources = new HashSet<>();

    public static void recordSource(int source) {
        configuredSources.add(source);
    }

    public static void prepareSdk(Activity activity) {
        if (!isInitialized) {
            launchSdk(activity);
        }
    }

    public static void launchSdk(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!isInitialized) {
            ATSDK.init(activity.getApplicationContext(), AdConsts.TOPON_APP_ID, AdConsts.TOPON_APP_KEY);
            IronSource.init(activity, AdConsts.IRONSOURCE_APP_KEY, IronSource.AD_UNIT.REWARDED_VIDEO);
            isInitialized = true;
        }
        if (pendingInteractiveId != null) {
            String key = pendingInteractiveId;
            MkitAdInteractiveHelper.MkitInteractiveListener listener = pendingInteractiveListener;
            pendingInteractiveId = null;
            pendingInteractiveListener = null;
            MkitAdInteractiveHelper.showInteractive(activity, key, MkitAdManager.statusListener, listener,
                    UserAccountManager.getInstance().isLoggedIn(activity.getApplicationContext()));
        }
    }

    public static void startSdk(Activity activity) {
        if (isInitialized && configuredSources.contains(SOURCE_IRONSOURCE)) {
            IronSource.onResume(activity);
        }
    }

    public static void stopSdk(Activity activity) {
        if (isInitialized && configuredSources.contains(SOURCE_IRONSOURCE)) {
            IronSource.onPause(activity);
        }
    }
}
