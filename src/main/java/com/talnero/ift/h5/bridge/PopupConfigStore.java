/*
 * Keeps one exit-popup JSON per page key for the process's lifetime. A later put for the same key
 * replaces the earlier one, and get returns null for a key never set.
 */
package com.talnero.ift.h5.bridge;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The exit popups that the cashier's pages set, by page key (UrlUtils.getUrlKey).
 */
public class PopupConfigStore {

    private static final PopupConfigStore instance = new PopupConfigStore();
    private final Map<String, JSONObject> popups = new ConcurrentHashMap<>();

    public static PopupConfigStore getInstance() {
        return instance;
    }

    public void put(String urlKey, JSONObject config) {
        popups.put(urlKey, config);
    }

    public Object get(String urlKey) {
        return popups.get(urlKey);
    }
}
