/*
 * Keeps one process-wide map from string keys to activities. Each activity is held by a soft
 * reference, so the garbage collector may clear it under memory pressure, after which lookups
 * return null. Removal is keyed by the activity's toString().
 */
package com.box.lib_common.utils;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ActivityCache {
    private static ActivityCache mInstance;
    private final HashMap<String, SoftReference<Activity>> mActivityRefs = new HashMap<>();

    private ActivityCache() {
    }

    /**
     * The single instance is created lazily on the first call and reused after that.
     */
    public static ActivityCache getInstance() {
        if (mInstance == null) {
            synchronized (ActivityCache.class) {
                if (mInstance == null) {
                    mInstance = new ActivityCache();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null both when no entry exists for key and when the stored soft reference has
     * already been cleared.
     */
    public final Activity getActivity(String key) {
        if (this.mActivityRefs.get(key) != null) {
            return this.mActivityRefs.get(key).get();
        }
        return null;
    }

    public final void putActivity(String key, Activity activity) {
        this.mActivityRefs.put(key, new SoftReference<>(activity));
    }

    /**
     * Removes only the entry whose key equals activity.toString(), so it matches only entries that
     * putActivity stored under that same string.
     */
    public final void removeActivity(Activity activity) {
        this.mActivityRefs.remove(activity.toString());
    }
}
