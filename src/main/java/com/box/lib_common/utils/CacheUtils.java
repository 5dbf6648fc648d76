/*
 * Clears and measures the app's cache directories. clearCache and getTotalCacheSize both cover the
 * internal cache dir and, only while external storage is mounted, the external cache dir.
 * deleteDir and getFolderSize walk those trees recursively. formatSize turns the summed byte count
 * into short text such as "50.00MB".
 */
package com.box.lib_common.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;

/**
 * Data Cleaning Tool
 * */
public class CacheUtils {
    /**
     * clean缓存
     * @param context context
     */
    public static void clearCache(Context context) {
        // deleteDir removes the cache directory itself as well as everything inside it.
        if (context.getCacheDir() != null) {
            deleteDir(context.getCacheDir());
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (context.getExternalCacheDir() != null) {
                deleteDir(context.getExternalCacheDir());
            }
        }
    }


    /**
     * Deletes depth-first, so each child is removed before its parent. The walk stops at the first
     * child that fails and returns false, leaving the remaining entries in place. A plain file
     * skips the loop and is deleted directly, and the result is whatever File.delete reports for
     * dir.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return dir.delete();
    }



    /**
     * 获取文件夹大小（字节）
     */
    public static long getFolderSize(File file) {
        // Sums file lengths over the whole tree, recursing into subdirectories. When listFiles
        // gives null, for example for a plain file, the loop throws, the exception is logged, and
        // the size summed so far is returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            Log.e("CacheUtils", e.getMessage());
        }
        return size;
    }

    /**
     *格式化单位
     * @param size source size
     * @return The String that has been converted
     */
    public static String formatSize(double size) {
        // Each unit step divides by 1024, and anything under 1024 bytes gives "0K". Two decimals
        // are kept, rounded half up. For example, 1536 bytes gives "1.50KB" and 5242880 bytes
        // gives "5.00MB".
        double kiloByte = size / 1024;
        // Example: 512 bytes gives 0.5 here, so the result is "0K" with no decimals.
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Only this branch builds the BigDecimal from the double itself rather than from its
        // string form. Example: 2^40 bytes gives teraBytes 1.0 and "1.00TB".
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * Obtain the cache size of the application
     * @param context context
     * @return Cache size 如：50.00MB
     */
    public static String getTotalCacheSize(Context context){
        long cacheSize = 0;
        try {
            // Any exception is logged here, and the total gathered before it is still formatted.
            cacheSize = getFolderSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheSize += getFolderSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            Log.e("CacheUtils", e.getMessage());
        }
        return formatSize(cacheSize);
    }

}
