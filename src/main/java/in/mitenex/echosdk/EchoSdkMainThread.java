package in.mitenex.echosdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * The SDK's own thread. Once its looper runs it registers its handler with CommonHelper and sends
 * the first heartbeat: the advertising id check, the tracking request with the device's id, the
 * location sample and the state written to the preferences. The periodic alarm sends the next ones.
 */
public class EchoSdkMainThread extends HandlerThread {

    private static final String TAG = "EMT";
    /** A heartbeat; the other ids are CommonHelper's (13 to 16 engagement timers, 46 restart). */
    public static final int MSG_HEARTBEAT = 1;
    /** The event of the tracking request that a heartbeat sends. */
    static final int EVENT_HEARTBEAT = 1;

    private static EchoSdkMainThread instance;
    private final Context context;

    private EchoSdkMainThread(Context context) {
        super("EchoSdkMainThread");
        this.context = context;
    }

    /**
     * The running thread, or a new one (not started) when there is none or it has ended.
     */
    public static synchronized EchoSdkMainThread getInstance(Context context) {
        if (instance == null || (instance.getState() == State.TERMINATED)) {
            instance = new EchoSdkMainThread(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    protected void onLooperPrepared() {
        CommonHelper helper = CommonHelper.getInstance(context);
        helper.setSvcHandler(new Handler(getLooper(), this::handle));
        helper.setIsServiceRunning(true);
        helper.sendMessage(MSG_HEARTBEAT);
    }

    private boolean handle(Message msg) {
        CommonHelper helper = CommonHelper.getInstance(context);
        try {
            switch (msg.what) {
                case MSG_HEARTBEAT:
                    helper.isDeviceIdResetRequired();
                    helper.SendEngagementReport(0, EVENT_HEARTBEAT, helper.getRegistrationStatus());
                    helper.IdentifyHomeLocations();
                    helper.storeNextHeartbeatTs(System.currentTimeMillis() / 1000 + 30 * 60);
                    helper.updatePreferences();
                    return true;
                default:
                    EchoLogger.v(TAG, "No engagement pending for message " + msg.what);
                    return false;
            }
        } catch (Throwable t) {
            helper.storeExp(TAG, t);
            return true;
        }
    }
}
