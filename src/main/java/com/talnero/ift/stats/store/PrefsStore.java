/*
 * Wraps the SDK's private SharedPreferences file "sp_pm_prefs". Each call looks up the application
 * context in AppContextHolder. Before the SDK's init has set it, writes are dropped and reads
 * return their defaults.
 */
package com.talnero.ift.stats.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnero.ift.sdk.base.context.AppContextHolder;

/**
 * The SDK's preferences ("sp_pm_prefs"); nothing is stored before the SDK has its context.
 */
public class PrefsStore {

    /**
     * Returns null until AppContextHolder has a context; every method checks for that.
     */
    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences("sp_pm_prefs", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        if (prefs() != null) {
            // apply saves asynchronously, so the value is readable at once but may reach disk
            // later.
            prefs().edit().putString(key, value).apply();
        }
    }

    public static String getString(String key) {
        // null both before init and for a missing key.
        return prefs() == null ? null : prefs().getString(key, null);
    }

    public static void putInt(String key, int value) {
        if (prefs() != null) {
            prefs().edit().putInt(key, value).apply();
        }
    }

    public static int getInt(String key, int defaultValue) {
        // The caller's default covers both no context and a missing key, e.g. key_pm_mode reads 1
        // before init.
        return prefs() == null ? defaultValue : prefs().getInt(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        if (prefs() != null) {
            prefs().edit().putLong(key, value).apply();
        }
    }

    public static long getLong(String key) {
        // 0 means unset, which CounterTimer.getInterval treats as a missing mark.
        return prefs() == null ? 0 : prefs().getLong(key, 0);
    }
}
