package com.box.lib_common.utils;

import android.content.Context;

import com.box.lib_common.report.AnalyticsReporter;

public class StatsUtils {

    /**
     * Sends a parameterless analytics event with this name.
     */
    public static void reportEvent(Context context, String eventName) {
        AnalyticsReporter.newEvent().setEventName(eventName).send();
    }
}
