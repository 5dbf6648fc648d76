/*
 * Reads and writes typed values in one private preferences file, which each call fetches by name
 * from the Context. Writes go through an editor and apply, so they show in memory at once and
 * reach disk asynchronously. saveObject and getObject work as a pair: the object is serialized,
 * Base64-encoded without line breaks and kept as a string, so reading that key with getString
 * returns the encoded text.
 */
package com.box.lib_apidata.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * All app preferences live in one SharedPreferences file. Objects are stored as Base64 of their
 * Java serialization, so saveObject needs a Serializable value.
 */
public class SharedPrefUtil {

    private static final String PREF_NAME = "box_config";

    /**
     * Context.getSharedPreferences caches the instance per name, so every caller shares one file
     * and calling this on each access is cheap.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Same as saveString, so both names write the same key.
     */
    public static void putString(Context context, String key, String value) {
        saveString(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static void saveFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Writes every entry in one edit, by the value's type. A null value removes the key.
     */
    public static void saveAll(Context context, Map<String, ?> values) {
        // A single editor holds every entry, so a single apply commits them all together.
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                // Any other type, such as a Double or a Set, is stored as its toString text and
                // can only be read back through getString.
                editor.putString(key, value.toString());
            }
        }
        editor.apply();
    }

    public static void saveObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the object stream into the byte array before the bytes are taken.
            out.close();
            saveString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            L.d("SharedPrefUtil", "saveObject " + key + ": " + e);
        }
    }

    /**
     * Returns null when nothing (or nothing readable) is stored under the key.
     */
    public static Object getObject(Context context, String key) {
        String stored = getString(context, key, null);
        if (stored == null) {
            return null;
        }
        try {
            // Base64 decoding throws IllegalArgumentException on malformed text, and the catch
            // below turns that into null, as it does a stream error.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            L.d("SharedPrefUtil", "getObject " + key + ": " + e);
            return null;
        }
    }
}
