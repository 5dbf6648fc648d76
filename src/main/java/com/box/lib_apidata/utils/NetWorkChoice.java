/*
 * Reports connectivity from the Android connectivity service and the device's IPv4 address from
 * its network interfaces. isNetworkAvailable and getNet both go through activeNetwork, which
 * yields null when the service is missing or no network is active, and getNet reports that case as
 * "none". getNet maps the cellular subtype to a generation label. getIPAddress walks the addresses
 * of every interface and stops at the first one that is not loopback and has four bytes.
 */
package com.box.lib_apidata.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Current network type and address.
 */
public class NetWorkChoice {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g", "mobile" (other cellular) or "none".
     */
    public static String getNet(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not yet connected is reported as "none" too.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Only Wi-Fi is checked by type. Any other connected type goes on to the subtype switch
        // and is reported as "mobile" when its subtype matches no case.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Subtype codes are grouped into generations, e.g. HSPAP counts as 3g and NR as 5g.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    /**
     * The first non-loopback IPv4 address of this device, or "" when there is none.
     */
    public static String getIPAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            for (NetworkInterface nif : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Four address bytes means IPv4, and IPv6 addresses, which have sixteen bytes,
                    // are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failing interface listing is only logged, and the method falls back to the empty
            // string.
            L.d("NetWorkChoice", "getIPAddress: " + e);
        }
        return "";
    }
}
