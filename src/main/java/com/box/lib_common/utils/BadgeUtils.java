package com.box.lib_common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the number shown on the app's launcher icon, through the badge broadcast that launchers
 * with badge support listen for. Launchers without it ignore the broadcast.
 */
public class BadgeUtils {

    /**
     * A count of 0 clears the badge. iconRes is the icon the badge belongs to; the broadcast
     * names the launcher activity instead, which carries that icon.
     */
    public static void setBadgeCount(Context context, int count, int iconRes) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launchIntent == null ? null : launchIntent.getComponent();
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(0, count));
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
