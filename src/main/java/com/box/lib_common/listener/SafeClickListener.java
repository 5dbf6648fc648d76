package com.box.lib_common.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Wraps a click listener and drops clicks that come within MIN_INTERVAL_MS of the last one passed
 * on, so a double tap does not run the action twice.
 */
public class SafeClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 500;

    private final View.OnClickListener listener;
    private long lastClickTime;

    public SafeClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        listener.onClick(v);
    }
}
