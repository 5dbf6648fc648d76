package com.box.lib_apidata.entities;

import java.io.File;

/**
 * The app's own installer file, as StatusGetApk wrote it.
 */
public class AppInfo {

    private File apkFile;

    public AppInfo(File apkFile) {
        this.apkFile = apkFile;
    }

    /**
     * The written apk, or null when it could not be written.
     */
    public File getApkFile() {
        return apkFile;
    }
}
