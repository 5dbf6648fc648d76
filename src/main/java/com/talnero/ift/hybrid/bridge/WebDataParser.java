package com.talnero.ift.hybrid.bridge;

import com.talnero.ift.cache.SchemaCache;

/**
 * Web data that the server configured for the cashier (such as the JS patch of a page), read from
 * the SDK's cache.
 */
public class WebDataParser {

    private static final WebDataParser instance = new WebDataParser();

    public static WebDataParser getInstance() {
        return instance;
    }

    public Object get(String key) {
        return SchemaCache.getInstance().get(key);
    }
}
