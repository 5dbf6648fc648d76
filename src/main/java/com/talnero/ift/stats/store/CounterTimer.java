package com.talnero.ift.stats.store;

/**
 * Marks of the payment flow (ms): key_pm_time when a payment starts, key_pm_counter_time when the
 * cashier shows; key_app_start_time is the host's.
 */
public class CounterTimer {

    public static void recordPayStart() {
        PrefsStore.putLong("key_pm_time", System.currentTimeMillis());
    }

    public static void recordCounterShow() {
        PrefsStore.putLong("key_pm_counter_time", System.currentTimeMillis());
    }

    /**
     * Milliseconds from the first mark to the second; 0 when either is missing.
     */
    public static long getInterval(String fromKey, String toKey) {
        long from = PrefsStore.getLong(fromKey);
        long to = PrefsStore.getLong(toKey);
        return from == 0 || to == 0 ? 0 : to - from;
    }
}
