/*
 * startPedometer registers at most one sensor listener, and sListener doubles as the running flag.
 * Each reading goes to onStepCounter, which keeps its state in shared preferences: the last
 * counted day, today's steps and the since-boot base. It then copies the callback list under the
 * class lock and calls each callback outside it. A callback added with addCallback keeps hearing
 * readings until clearCallbacks empties the list.
 */
package com.box.lib_common.pedometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.box.lib_apidata.utils.SharedPrefStrListUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.SharedPreKeys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Counts today's steps with the step counter sensor. The sensor gives the steps since boot; the
 * count at the start of the day is kept, so today's steps are the difference. At a new day the
 * last day's steps go to the history (SensorStepCache reads both).
 */
public class PedometerManager {

    /**
     * The history is trimmed from its oldest end to at most this many entries.
     */
    private static final int HISTORY_KEEP = 30;
    /**
     * Formatting with Locale.US keeps day strings comparable whatever the device language; the day
     * boundary follows the default time zone.
     */
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    private static SensorEventListener sListener;
    private static final List<PedometerHelper.StepCallback> sCallbacks = new ArrayList<>();

    /**
     * Starts counting; nothing happens on a device without a step counter or when already counting.
     */
    public static synchronized void startPedometer(Context context) {
        // A second registration would make each reading run onStepCounter twice.
        if (sListener != null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter == null) {
            return;
        }
        sListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // The sensor reports steps since boot as a float in values[0].
                onStepCounter(appContext, (long) event.values[0]);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(sListener, counter, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public static synchronized void stopPedometer(Context context) {
        if (sListener == null) {
            return;
        }
        SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(sListener);
        }
        // Clearing the field lets a later startPedometer register again.
        sListener = null;
    }

    static synchronized void addCallback(PedometerHelper.StepCallback callback) {
        // A duplicate add is ignored, so a callback is called once per reading.
        if (!sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
    }

    static synchronized void clearCallbacks() {
        sCallbacks.clear();
    }

    static int getTodaySteps(Context context) {
        return SharedPrefUtil.getInt(context, SharedPreKeys.SP_STEPS_TODAY_NEW, 0);
    }

    /**
     * One reading of the counter (steps since boot).
     */
    static void onStepCounter(Context context, long sinceBoot) {
        String today = new SimpleDateFormat(DAY_FORMAT, Locale.US).format(new Date());
        String countedDay = SharedPrefUtil.getString(context, SharedPreKeys.SP_STEPS_LAST_SAVE_TIME, "");
        int todaySteps = getTodaySteps(context);
        long base = SharedPrefUtil.getLong(context, SharedPreKeys.SP_LAST_STEPS_FROM_BOOTUP, -1);
        if (!today.equals(countedDay)) {
            // An empty stored day means there has been no earlier reading, so there is nothing to
            // archive.
            if (!countedDay.isEmpty()) {
                List<String> history = SharedPrefStrListUtil.getStrListValue(context, SharedPreKeys.SP_SEVEN_STEPS);
                history = history == null ? new ArrayList<>() : new ArrayList<>(history);
                // Only the stored count of the last counted day is appended, one entry per change
                // of day, even if several days passed without a reading.
                history.add(String.valueOf(todaySteps));
                while (history.size() > HISTORY_KEEP) {
                    history.remove(0);
                }
                SharedPrefStrListUtil.putStrListValue(context, SharedPreKeys.SP_SEVEN_STEPS, history);
            }
            todaySteps = 0;
            // The first reading of a new day becomes the base, so today starts at 0.
            base = sinceBoot;
            SharedPrefUtil.saveString(context, SharedPreKeys.SP_STEPS_LAST_SAVE_TIME, today);
        } else if (base < 0 || sinceBoot < base) {
            // first reading of the day's count, or the device rebooted: keep what was counted
            base = sinceBoot - todaySteps;
        }
        // Worked example: stored today 300, no base (-1), reading 5000 gives base 4700 and 300
        // steps; a later reading of 5200 gives 500.
        SharedPrefUtil.saveLong(context, SharedPreKeys.SP_LAST_STEPS_FROM_BOOTUP, base);
        int steps = (int) (sinceBoot - base);
        SharedPrefUtil.saveInt(context, SharedPreKeys.SP_STEPS_TODAY_NEW, steps);
        List<PedometerHelper.StepCallback> callbacks;
        // The copy lets callbacks be added or cleared while the loop below runs, and the callbacks
        // are called without holding the lock.
        synchronized (PedometerManager.class) {
            callbacks = new ArrayList<>(sCallbacks);
        }
        for (PedometerHelper.StepCallback callback : callbacks) {
            callback.onSteps(steps);
        }
    }
}
