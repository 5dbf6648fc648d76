/*
 * Handles the broadcast fired when the quick-read notice is dismissed. The first dismissal while
 * "qr_delete_count" is 0 posts the notice again and logs "quick_read_de". Every later dismissal
 * only logs "quick_read_de_tw" under the same analytics event name.
 */
package com.box.lib_keeplive.quickread;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;

public final class DeleteIntentReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int deleteCount = SharedPrefUtil.getInt(context, "qr_delete_count", 0);
        // This branch is the only place in this receiver that writes the counter, and it writes 1.
        // After one repost, later dismissals fall through to the logging-only path.
        if (deleteCount == 0) {
            QuickReadManager.startQuickRead(context);
            SharedPrefUtil.saveInt(context, "qr_delete_count", 1);
            new LogReporter.Builder().build(context).sendSimpleLog("quick_read_de");
            AnalyticsReporter.EventBuilder newEvent = AnalyticsReporter.newEvent();
            newEvent.setEventName("quick_read_de");
            newEvent.putParam("quick_read_de", "quick_read_de");
            newEvent.send();
            return;
        }
        new LogReporter.Builder().build(context).sendSimpleLog("quick_read_de_tw");
        AnalyticsReporter.EventBuilder newEvent2 = AnalyticsReporter.newEvent();
        newEvent2.setEventName("quick_read_de");
        newEvent2.putParam("quick_read_de_tw", "quick_read_de_tw");
        newEvent2.send();
    }
}
