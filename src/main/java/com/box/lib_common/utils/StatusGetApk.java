package com.box.lib_common.utils;

import android.app.Activity;
import android.util.Log;

import com.box.lib_apidata.entities.AppInfo;
import com.box.lib_apidata.threadpool.ExecutorManager;
import com.box.lib_apidata.utils.DeviceUtil;

import java.io.File;
import java.io.IOException;

/**
 * Writes the installed app's own apk to "<download dir><version name>/<apkName>.apk" on an io thread
 * (starting on construction), then hands the result to the listener on the main thread. The written
 * file is the one a later share finds under the same path.
 */
public class StatusGetApk {

    private static final String TAG = "StatusGetApk";

    public interface OnApkListener {
        void onApk(AppInfo appInfo);
    }

    public StatusGetApk(Activity activity, String apkName, OnApkListener listener) {
        String sourcePath = activity.getApplicationInfo().sourceDir;
        String destPath = FileUtils2.getDownloadDir(activity) + DeviceUtil.getVersionName(activity) + "/" + apkName + ".apk";
        ExecutorManager.postForIoTasks(() -> {
            File apkFile = null;
            try {
                File destDir = new File(destPath).getParentFile();
                if (destDir != null && !destDir.exists()) {
                    destDir.mkdirs();
                }
                String writtenPath = FileUtils2.copyFile(sourcePath, destPath, true);
                if (!writtenPath.isEmpty()) {
                    apkFile = new File(writtenPath);
                }
            } catch (IOException e) {
                Log.w(TAG, "apk not written: " + e.getMessage());
            }
            AppInfo appInfo = new AppInfo(apkFile);
            ExecutorManager.postForMainThreadTask(() -> listener.onApk(appInfo));
        });
    }
}
