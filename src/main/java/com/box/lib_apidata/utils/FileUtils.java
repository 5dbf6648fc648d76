package com.box.lib_apidata.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class FileUtils {

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * The file at path when it exists, else null.
     */
    public static File getFile(String path) {
        return isFileExists(path) ? new File(path) : null;
    }

    /**
     * Debug trace under the given tag.
     */
    public static void writeLog(String tag, String msg) {
        Log.d(tag, msg);
    }
}
