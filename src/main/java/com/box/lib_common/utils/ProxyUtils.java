/*
 * Combines two checks: an HTTP proxy set as a JVM-wide system property, and a VPN transport on the
 * currently active network.
 */
package com.box.lib_common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

/**
 * Detects traffic that goes through a proxy or a VPN.
 */
public class ProxyUtils {

    /**
     * True when an HTTP proxy is set for the process or the active network is a VPN.
     */
    public static boolean isProxyOrVpn(Context context) {
        return isProxySet() || isVpnActive(context);
    }

    /**
     * An empty host means no proxy. A set host counts as a proxy when the port is missing,
     * unparsable or any number other than -1. For example, port "8080" gives true and "-1" gives
     * false.
     */
    private static boolean isProxySet() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        try {
            return port == null || Integer.parseInt(port.trim()) != -1;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private static boolean isVpnActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // With no active network there is no VPN to report, so the check answers false.
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
