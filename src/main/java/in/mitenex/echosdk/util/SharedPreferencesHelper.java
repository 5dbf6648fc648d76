/*
 * Wraps a private SharedPreferences file chosen by name in init. Reads fall back to the given
 * default, and each write or removal is its own edit.
 */
package in.mitenex.echosdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file of the SDK; writes are committed at once.
 */
public class SharedPreferencesHelper {

    private final SharedPreferences prefs;

    private SharedPreferencesHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SharedPreferencesHelper init(Context context, String name) {
        return new SharedPreferencesHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // commit writes to disk on the calling thread before returning, and its success flag is
        // not passed on.
        prefs.edit().putString(key, value).commit();
    }

    public void removePref(String key) {
        prefs.edit().remove(key).commit();
    }
}
