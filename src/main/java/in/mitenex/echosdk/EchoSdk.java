package in.mitenex.echosdk;

import android.app.Application;
import android.content.Context;

import in.mitenex.echosdk.awareness.java.EchoAwareManager;

/**
 * The SDK's start, once per process: it reads the host's api key, records the first launch, sets
 * the morning, night and periodic alarms and starts the activity awareness. The tracking request
 * and the device id check run on the SDK's thread (EchoSdkMainThread).
 */
public class EchoSdk {

    private static final String TAG = "ES";
    private static EchoSdk instance;

    private Application application;
    private boolean started;

    public static synchronized EchoSdk Initialize() {
        if (instance == null) {
            instance = new EchoSdk();
        }
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized EchoSdk with(Context context) {
        if (started) {
            return this;
        }
        CommonHelper helper = CommonHelper.getInstance(context);
        helper.getMetaData(context);
        helper.storeLaunchTime(helper.getFirstLaunchTime());
        helper.setMorningTimer(context);
        helper.setNightTimer(context);
        helper.setPeriodicTimer(context);
        EchoAwareManager.start(context);
        started = true;
        EchoLogger.v(TAG, "Echo SDK started");
        return this;
    }
}
