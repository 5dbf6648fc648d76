package com.box.lib_apidata.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.box.lib_apidata.Constants;

import java.util.UUID;

/**
 * Ids of this device and user, read from the preferences that sign-in and start-up write.
 */
public class CheckUtils {

    public static String packageFaceBook = "com.facebook.katana";

    /**
     * The stored uid, or "" while none has been obtained.
     */
    public static String isUidInitialized(Context context) {
        return SharedPrefUtil.getString(context, "uid", "");
    }

    /**
     * The stored uid, or Constants.DEFAULT_UID while none has been obtained.
     */
    public static String checkUID(Context context) {
        return SharedPrefUtil.getString(context, "uid", Constants.DEFAULT_UID);
    }

    public static String getPID(Context context) {
        return SharedPrefUtil.getString(context, "pid", "-1");
    }

    /**
     * A device id generated once per install and kept in the preferences.
     */
    public static synchronized String getDID(Context context) {
        String did = SharedPrefUtil.getString(context, "did", "");
        if (TextUtils.isEmpty(did)) {
            did = UUID.randomUUID().toString().replace("-", "");
            SharedPrefUtil.saveString(context, "did", did);
        }
        Constants.DID = did;
        return did;
    }

    /**
     * Constants.DEFAULT_UID until generateTempId has run.
     */
    public static String getTempId(Context context) {
        return SharedPrefUtil.getString(context, "temp_id", Constants.DEFAULT_UID);
    }

    public static void generateTempId(Context context) {
        SharedPrefUtil.saveString(context, "temp_id", UUID.randomUUID().toString().replace("-", ""));
    }

    /**
     * The advertising id saved at start-up, else the one in Constants.ADID.
     */
    public static String getAdId(Context context) {
        return SharedPrefUtil.getString(context, "ADID_LOCAL_KEY", Constants.ADID);
    }

    public static String getUType(Context context) {
        return SharedPrefUtil.getString(context, "utype", "0");
    }

    public static String getUtm_Campaign(Context context) {
        return SharedPrefUtil.getString(context, "utm_campaign", "");
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Fills the "{gaid}" placeholder of a url with the advertising id.
     */
    public static String replace_gaid(String url, Context context) {
        return url == null ? null : url.replace("{gaid}", getAdId(context));
    }

    /**
     * Fills the "{packagename}" placeholder of a url with the app's package name.
     */
    public static String replace_packagename(String url) {
        return url == null ? null : url.replace("{packagename}", Constants.APP_PACKAGENAME);
    }
}
