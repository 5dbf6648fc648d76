package com.talnero.ift.base.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's build type, pay mode and server URLs. The payment server is https://pay.example/ unless the
 * Java system property box.backend (a base URL such as http://127.0.0.1:8123/) points it at this
 * machine; addHost replaces a host in the URLs of one type.
 */
public class DebugConfig {

    private static final DebugConfig instance = new DebugConfig();
    private static String buildType = "Release";

    private final Map<String, String> urls = new HashMap<>();
    private long payModeTime;
    private int payMode;

    private DebugConfig() {
        String payHost = System.getProperty("box.backend", "https://pay.example/") + "pay/";
        urls.put("counterUrl", payHost + "counter");
        urls.put("createMasterUrl", payHost + "createMaster");
    }

    public static DebugConfig getInstance() {
        return instance;
    }

    public static String getBuildType() {
        return buildType;
    }

    public static void setBuildType(String type) {
        buildType = type;
    }

    /**
     * Web debugging is on in the "Dev" build only.
     */
    public static boolean isRelease() {
        return !"Dev".equals(buildType);
    }

    public synchronized void addHost(String type, String oldHost, String newHost) {
        String url = urls.get(type);
        if (url != null && oldHost != null && newHost != null) {
            urls.put(type, url.replace(oldHost, newHost));
        }
    }

    public synchronized String getUrl(String type) {
        return urls.get(type);
    }

    public String get(String key) {
        return getUrl(key);
    }

    /**
     * mode 1: the cashier creates the order; 2: direct mode, the page is opened as given.
     */
    public synchronized void setPayMode(long time, int mode) {
        payModeTime = time;
        payMode = mode;
    }

    public synchronized int getPayMode() {
        return payMode;
    }
}
