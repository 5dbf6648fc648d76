/*
 * Robolectric test of the payment SDK's two stores: SchemaCache, a key-value cache, and
 * CacheDatabase, a table of exception records. Both singletons are fetched after AppContextHolder
 * has been given the test application, and the test assumes both stores start empty.
 */
package com.talnero.ift.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talnero.ift.sdk.base.context.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheDatabaseTest {

    /**
     * The payment SDK's cache: the hybrid store keeps an entry, finds it again (contains) and
     * replaces it; the exception table stores a failure, counts a retry and deletes it.
     */
    @Test
    public void hybridCacheAndExceptionRecord() {
        // Must come before either getInstance call, since both stores are fetched after the
        // context holder is set.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SchemaCache cache = SchemaCache.getInstance();

        assertFalse(cache.contains("stats_progress_urls"));
        cache.put("stats_progress_urls", "[\"https://cashier.example/\"]");
        // A second put on the same key replaces the first value, so get returns only the later
        // JSON text.
        cache.put("stats_progress_urls", "[\"https://pay.example/\"]");
        assertTrue(cache.contains("stats_progress_urls"));
        assertEquals("[\"https://pay.example/\"]", cache.get("stats_progress_urls"));
        // remove reports true because an entry existed; contains then turns false again.
        assertTrue(cache.remove("stats_progress_urls"));
        assertFalse(cache.contains("stats_progress_urls"));

        CacheDatabase database = CacheDatabase.getInstance();
        ExceptionRecord failure = new ExceptionRecord();
        failure.setExceptionInfo("create order: timeout");
        failure.setMerchantId("m-1");
        assertTrue(database.insertException(failure));
        // Since the table starts empty, the last record is the one just inserted; it is read back
        // as a new object.
        ExceptionRecord stored = database.getLastException();
        assertEquals("create order: timeout", stored.getExceptionInfo());
        // The change is made on the read-back record, which carries the id that deleteException is
        // given later.
        stored.setRetryCount(1);
        assertTrue(database.updateException(stored));
        assertEquals(1, database.getLastException().getRetryCount());
        assertTrue(database.deleteException(stored.getId()));
        // getLastException gives null once the table is empty.
        assertNull(database.getLastException());
    }
}
