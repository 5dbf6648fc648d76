package com.talnero.ift.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talnero.ift.core.util.log.Logger;

/**
 * Opens links that the cashier's web view does not load itself: store links and other apps' schemes.
 */
public class UrlLauncher {

    public static void openMarket(Context context, String url, boolean newTask) {
        openExternal(context, url, newTask);
    }

    public static void openExternal(Context context, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn("UrlLauncher", "no app for " + url);
        }
    }

    /**
     * The url without its query and fragment, for stats.
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        for (char c : new char[]{'?', '#'}) {
            int i = url.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return url.substring(0, end);
    }
}
