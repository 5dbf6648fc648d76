package in.mitenex.echosdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.EchoSdkMainThread;

/**
 * The SDK's alarms (extra requestCode: 1 night, 2 morning, PERIODIC_ALARM every 30 minutes): each
 * sends a heartbeat to the SDK's thread; the periodic one sets itself again, and the morning one
 * drops the location samples older than a week.
 */
public class SdkAlarmReceiver extends BroadcastReceiver {

    public static final int PERIODIC_ALARM = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        CommonHelper helper = CommonHelper.getInstance(context);
        int requestCode = intent.getIntExtra("requestCode", 0);
        if (requestCode == PERIODIC_ALARM) {
            helper.setPeriodicTimer(context);
        } else if (requestCode == 2 && helper.getLocationInfoHelper() != null) {
            helper.getLocationInfoHelper().clearPreviousWeekData();
        }
        helper.sendMessage(EchoSdkMainThread.MSG_HEARTBEAT);
    }
}
