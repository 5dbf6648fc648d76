/*
 * Lists Android package names of other apps. The first seven are non-final statics that any code
 * can reassign at runtime; the browser entries are final, and CHROME_STABLE and CHROME hold the
 * same value.
 */
package com.box.lib_apidata.consts;

public class PackageConsts {
    public static String packageorca = "com.facebook.orca";
    public static String packagefacebook = "com.facebook.appmanager";
    public static String packageWhatsapp = "com.whatsapp";
    public static String packageShareIt = "com.lenovo.anyshare.gps";
    public static String packageQiezi = "com.lenovo.anyshare";
    public static String packageTelegram = "org.telegram.messenger";
    public static String packageBluetooth = "com.android.bluetooth";

    public static final String CHROME_STABLE = "com.android.chrome";
    public static final String CHROME = "com.android.chrome";

    public static final String CHROME_BETA = "com.chrome.beta";
    public static final String CHROME_DEV = "com.chrome.dev";
}
