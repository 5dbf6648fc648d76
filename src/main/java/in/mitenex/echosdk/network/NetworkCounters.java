/*
 * Keeps a request count and a byte count in the private preferences file ECHO_NETWORK_LOG behind
 * one per-process instance. QueueManager adds to both through count after each answered request,
 * and resetNetworkLog zeroes both by clearing the file.
 */
package in.mitenex.echosdk.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the SDK's requests and the bytes they sent, in preferences, until the log is reset.
 */
public class NetworkCounters {

    private static NetworkCounters instance;
    private final SharedPreferences prefs;

    private NetworkCounters(Context context) {
        prefs = context.getSharedPreferences("ECHO_NETWORK_LOG", Context.MODE_PRIVATE);
    }

    public static synchronized NetworkCounters getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkCounters(context.getApplicationContext());
        }
        return instance;
    }

    synchronized void count(int bytes) {
        // The read and the write happen under the same lock, so two counts in this process cannot
        // lose an increment. A missing key starts at 0.
        prefs.edit().putInt("requests", prefs.getInt("requests", 0) + 1)
                .putLong("bytes", prefs.getLong("bytes", 0) + bytes).apply();
    }

    public synchronized void resetNetworkLog() {
        prefs.edit().clear().apply();
    }
}
