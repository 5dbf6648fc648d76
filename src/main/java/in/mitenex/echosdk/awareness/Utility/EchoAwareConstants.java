package in.mitenex.echosdk.awareness.Utility;

/**
 * Activity codes and the times that RecognizeActivity waits before it takes a change: 0 unknown
 * (the fallback), 1 still, 2 running, 3 walking, 4 in a vehicle.
 */
public class EchoAwareConstants {

    public static final String[] ACTIVITY_NAME = {"UNKNOWN", "STILL", "RUNNING", "WALKING", "IN_VEHICLE"};

    /** [current][candidate]: how long (ms) a candidate must last before it becomes the state. */
    public static final long[][] activityMonitorNChangeTime = {
            {0, 60000, 30000, 30000, 60000},
            {60000, 0, 30000, 30000, 60000},
            {60000, 60000, 0, 30000, 60000},
            {60000, 60000, 30000, 0, 60000},
            {120000, 120000, 60000, 60000, 0},
    };

    /** [current]: how long (ms) without a confirmed change before the state falls back to 0. */
    public static final long[] activityExitTime = {300000, 300000, 300000, 300000, 600000};

    /** The last state determined, kept for the next start. */
    public static int LAST_KNOWN_STATE = 0;
}
