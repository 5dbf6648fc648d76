package com.box.lib_apidata.utils;

/**
 * Small helpers for values that may be missing.
 */
public class ObjectUtils {

    /**
     * The value, or defaultValue when the value is null.
     */
    public static <T> T getOrDefault(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }
}
