/*
 * Dispatches quick-read broadcasts by action string. OPEN_ACTION forwards the tapped item to a
 * notification receiver loaded by class name, reports the click, and advances to the next item.
 * REFRESH_ACTION reports the refresh and advances. REFRESH_REMOTE and an opening SWITCH_ACTION
 * repost the current item. A closing SWITCH_ACTION cancels the notice, and INIT_ACTION runs
 * initNotice. Only OPEN_ACTION and REFRESH_ACTION are debounced, each by its own static timestamp.
 */
package com.box.lib_keeplive.quickread;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_mkit_advertise.AdDataHelper;

public final class QuickReadReceiver extends BroadcastReceiver {

    public final static String OPEN_ACTION = "open_action";
    public final static String REFRESH_REMOTE = "refresh_remote";
    public final static String INIT_ACTION = "init_action";
    public final static String REFRESH_ACTION = "refresh_action";
    public final static String SETTING_ACTION = "setting_action";
    public final static String SWITCH_ACTION = "switch_action";


    /**
     * Example: taps at t and t + 300 ms ignore the second tap; a tap at t + 500 ms passes because
     * the check is ≥.
     */
    private final static int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Static so that the timestamps persist across receiver instances for as long as the process
     * lives.
     */
    private static long lastClickOpenTime = 0;
    private static long lastClickRefreshTime = 0;


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("quickreadreceiver", String.valueOf(intent.getAction()));
        long time = System.currentTimeMillis();
        String action = intent.getAction();
        // A broadcast without an action is ignored.
        if (null == action) {
            return;
        }
        switch (action) {
            case OPEN_ACTION:
                if (time - lastClickOpenTime >= MIN_CLICK_DELAY_TIME) {
                    // The timestamp is updated before the try block. A failure below still starts
                    // the debounce window.
                    lastClickOpenTime = time;
                    try {
                        // The target receiver is loaded by name. If the class is missing,
                        // forwarding, every report and the advance are all skipped.
                        Class clz = Class.forName("com.box.lib_push.receiver.NotificationReceiver");
                        PushData data = JSON.parseObject(intent.getStringExtra("push_data"), PushData.class);
                        Intent clickIntent = new Intent(context, clz);
                        clickIntent.putExtra("atype", data.getAtype());
                        clickIntent.putExtra("title", data.getTitle());
                        clickIntent.putExtra("order", data.getOrder());
                        clickIntent.putExtra("ptype", data.getPtype());
                        clickIntent.putExtra("sroute", data.getSroute());
                        clickIntent.putExtra("sourceId", data.getSourceId());
                        clickIntent.putExtra("tid", data.getTids());
                        clickIntent.putExtra("url", CheckUtils.replace_gaid(data.getUrl(), context));
                        clickIntent.putExtra("pushFrom", Constants.PUSH_FROM_QUICK_READ);
                        clickIntent.putExtra("adKey", data.getAdKey());
                        context.sendBroadcast(clickIntent);
                        LogReporter.Builder reportBuilder = new LogReporter.Builder();
                        reportBuilder.setAct("quick_read_click");
                        reportBuilder.setAtype(data.getAtype());
                        reportBuilder.setServiceState(data.getPtype());
                        // fromid joins the ad key and the title with ";".
                        reportBuilder.setFromid(data.getAdKey() + ";" + data.getTitle());
                        reportBuilder.build(context).sendBeanLog();

                        // The click report is sent for every tapped item whatever its ptype,
                        // unlike the show report, which covers only ptype "2".
                        AdDataHelper.reportClick(context, AdDataHelper.getInstance().buildReportParams(data.getAtype(), data.getAdKey(), data.getAdKey(), "43", "0"), data.getAdKey(), data.getUrl(), null);

                        AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
                        builder.setEventName("quick_read_click");
                        builder.send();
                        // Advancing after the tap replaces the tapped item with the next cached
                        // one, or with a fetch once the index wraps.
                        QuickReadManager.updateQuickRead(context);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REFRESH_ACTION:
                if (time - lastClickRefreshTime >= MIN_CLICK_DELAY_TIME) {
                    lastClickRefreshTime = time;
                    LogReporter.Builder builder = new LogReporter.Builder();
                    builder.build(context).sendSimpleLog("quick_read_refresh");
                    AnalyticsReporter.EventBuilder event = AnalyticsReporter.newEvent();
                    event.setEventName("quick_read_refresh");
                    event.send();
                    QuickReadManager.updateQuickRead(context);
                }
                break;
            case REFRESH_REMOTE:
                // Reposts the current item without advancing and without debouncing.
                QuickReadManager.startQuickRead(context);
                break;
            case INIT_ACTION:
                QuickReadManager.initNotice(context, intent.getBooleanExtra("keeplive", false));
                break;
            case SWITCH_ACTION:
                // A missing "open" extra defaults to true, so a SWITCH_ACTION with no extras turns
                // the notice on.
                boolean isOpen = intent.getBooleanExtra("open", true);
                if (isOpen) {
                    QuickReadManager.startQuickRead(context);
                    AnalyticsReporter.EventBuilder builder2 = AnalyticsReporter.newEvent();
                    builder2.setEventName("quick_read_open");
                    builder2.putParam("quick_read_open", "quick_read_open");
                    builder2.send();
                    LogReporter.Builder reportBuilder = new LogReporter.Builder();
                    reportBuilder.build(context).sendSimpleLog("quick_read_open");
                } else {
                    // Cancels the notice and clears isRunning. The shown code does not change
                    // either switch preference.
                    QuickReadManager.closeQuickRead(context);
                    AnalyticsReporter.EventBuilder builder2 = AnalyticsReporter.newEvent();
                    builder2.setEventName("quick_read_close");
                    builder2.putParam("quick_read_close", "quick_read_close");
                    builder2.send();
                    LogReporter.Builder reportBuilder = new LogReporter.Builder();
                    reportBuilder.build(context).sendSimpleLog("quick_read_close");
                }
                break;
        }
    }

}
