package in.mitenex.echosdk;

import android.util.Log;

/**
 * The SDK's log: every line goes to the platform log under an "Echo." tag.
 */
public class EchoLogger {

    private static final String PREFIX = "Echo.";

    public static void v(String tag, String msg) {
        Log.v(PREFIX + tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void exception(String tag, Throwable t) {
        Log.e(PREFIX + tag, "exception", t);
    }

    public static void addBlankLine() {
        Log.v(PREFIX, " ");
    }

    /**
     * level is one of android.util.Log's priorities (2 VERBOSE to 7 ASSERT).
     */
    public static void log(int level, String tag, String msg) {
        Log.println(level, PREFIX + tag, msg);
    }
}
