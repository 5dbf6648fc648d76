/*
 * String-keyed store contract implemented by HybridStore, CacheDatabase and SchemaCache.
 */
package com.talnero.ift.cache;

public interface KeyValueStore {
    void put(String key, Object value);

    boolean contains(String key);

    Object get(String key);

    boolean clear();

    Object getAll();

    boolean remove(String key);
}
