/*
 * Shares this app's installer package with one target app through an ACTION_SEND intent that
 * carries a FileProvider content URI. shareApk first looks for a copy of the APK under the
 * download directory, in a subfolder named after the current version name. When that lookup gives
 * null, it asks StatusGetApk for the file and sends the intent from its callback. In both cases
 * the static cachedApkFile is set back to null after the activity starts, so every call looks the
 * file up again.
 */
package com.box.lib_common.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.DeviceUtil;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_common.R;

import java.io.File;

public class ApkShareUtils {
    private static File cachedApkFile;

    public static void shareApk(final Activity context, final String packageName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // 设置分享出去的类型为安装包
        intent.setType("application/vnd.android.package-archive");
        // the file that StatusGetApk writes
        String apkName = context.getString(R.string.app_name);
        cachedApkFile = FileUtils.getFile(FileUtils2.getDownloadDir(context) + DeviceUtil.getVersionName(context) + "/" + apkName + ".apk");
        // The read-grant flag lets the receiving app open the content URI without needing storage
        // permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (cachedApkFile == null) {
            new StatusGetApk(context, apkName, appInfo -> {
                cachedApkFile = appInfo.getApkFile();
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, Constants.APP_FILEPROVIDER, cachedApkFile));
                intent.setPackage(packageName);
                context.startActivity(intent);
                if (cachedApkFile != null) {
                    cachedApkFile = null;
                }
            });
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, Constants.APP_FILEPROVIDER, cachedApkFile));
            // setPackage limits the send to packageName, so the intent goes straight to that app.
            intent.setPackage(packageName);
            context.startActivity(intent);
            if (cachedApkFile != null) {
                cachedApkFile = null;
            }
        }
    }
}
