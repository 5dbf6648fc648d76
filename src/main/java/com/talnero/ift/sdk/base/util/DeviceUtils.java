package com.talnero.ift.sdk.base.util;

import java.io.Closeable;
import java.io.IOException;

public class DeviceUtils {

    /**
     * Closes a cursor or stream, if there is one, and ignores a failure to close it.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
