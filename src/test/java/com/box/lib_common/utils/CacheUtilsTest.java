package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /**
     * As the settings screen does: the size of the internal and external caches (nested folders
     * too) is shown, and after clearing them nothing is left to count.
     */
    @Test
    public void cacheSizeAndClearing() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CacheUtils.clearCache(context);
        write(new File(context.getCacheDir(), "web/a/page.js"), 1024);
        write(new File(context.getCacheDir(), "img.png"), 512);
        write(new File(context.getExternalCacheDir(), "video/part"), 1024);
        assertEquals("2.50KB", CacheUtils.getTotalCacheSize(context));

        CacheUtils.clearCache(context);
        assertFalse(new File(context.getCacheDir(), "web").exists());
        assertFalse(new File(context.getExternalCacheDir(), "video").exists());
        assertEquals("0K", CacheUtils.getTotalCacheSize(context));
    }

    /** Each unit from 1024 of the one below, two decimals rounded half up; under 1 KB is "0K". */
    @Test
    public void sizeUnits() {
        assertEquals("0K", CacheUtils.formatSize(1023));
        assertEquals("1.00KB", CacheUtils.formatSize(1024));
        assertEquals("1.01KB", CacheUtils.formatSize(1034.24));
        assertEquals("5.00MB", CacheUtils.formatSize(5 * 1024 * 1024));
        assertEquals("1.50GB", CacheUtils.formatSize(1.5 * 1024 * 1024 * 1024));
        assertEquals("2.00TB", CacheUtils.formatSize(2.0 * 1024 * 1024 * 1024 * 1024));
    }
}
