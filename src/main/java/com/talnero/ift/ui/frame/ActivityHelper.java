package com.talnero.ift.ui.frame;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the SDK's screens that are alive, oldest first.
 */
public class ActivityHelper {

    private static final List<Activity> alive = new ArrayList<>();
    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        synchronized (alive) {
            alive.add(activity);
        }
    }

    public void onDestroy() {
        synchronized (alive) {
            alive.remove(activity);
        }
    }
}
