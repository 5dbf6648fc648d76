package in.mitenex.echosdk.util;

import android.app.ActivityManager;

/**
 * Whether the host app is in the foreground (its process has a visible activity).
 */
public class ForegroundDetector {

    private static final ForegroundDetector instance = new ForegroundDetector();

    public static ForegroundDetector getInstance() {
        return instance;
    }

    public boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
