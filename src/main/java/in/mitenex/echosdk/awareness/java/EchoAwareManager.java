package in.mitenex.echosdk.awareness.java;

import android.content.Context;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.awareness.Utility.EchoAwareConstants;
import in.mitenex.echosdk.awareness.intf.ActivityUpdateListener;
import in.mitenex.echosdk.location.AndroidLocationUtil;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Joins RecognizeActivity to the SDK: each activity it determines becomes the helper's activity
 * state and is posted to the server, with the time spent in the one before, as an activity update
 * and a location update.
 */
public class EchoAwareManager implements ActivityUpdateListener {

    private final CommonHelper helper;
    private int previousActivity = EchoAwareConstants.LAST_KNOWN_STATE;
    private long entryTime = System.currentTimeMillis() / 1000;

    private EchoAwareManager(CommonHelper helper) {
        this.helper = helper;
    }

    public static void start(Context context) {
        RecognizeActivity recognizer = RecognizeActivity.getActivityRecognitionInstance();
        CopyOnWriteArrayList<ActivityUpdateListener> listeners = new CopyOnWriteArrayList<>();
        listeners.add(new EchoAwareManager(CommonHelper.getInstance(context)));
        recognizer.setActivityUpdateListeners(listeners);
        recognizer.setInitialActivity(EchoAwareConstants.LAST_KNOWN_STATE);
    }

    @Override
    public void getDeterminedActivityUpdates(int activity) {
        long now = System.currentTimeMillis() / 1000;
        int spent = (int) (now - entryTime);
        EchoAwareConstants.LAST_KNOWN_STATE = activity;
        helper.setActivityState(activity);
        helper.sendActivityUpdate(activity, entryTime, now, spent);
        helper.sendLocationUpdate(previousActivity, activity, spent, now, 0, 0,
                AndroidLocationUtil.getInstance().isLocationServiceEnabled(helper.getContext()) ? 1 : 0);
        previousActivity = activity;
        entryTime = now;
    }
}
