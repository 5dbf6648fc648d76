package com.box.lib_common.pedometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * What the step pages use of the pedometer: whether the device counts steps, listening to today's
 * count, and stopping the updates when a page goes away.
 */
public class PedometerHelper {

    public interface StepCallback {
        void onSteps(int todaySteps);
    }

    public static boolean isStepCounterAvailable(Context context) {
        SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }

    /**
     * Starts counting and calls back with today's steps on each change; with now = true also at
     * once with the count so far.
     */
    public static void registerStepListener(Context context, boolean now, StepCallback callback) {
        PedometerManager.addCallback(callback);
        PedometerManager.startPedometer(context);
        if (now) {
            callback.onSteps(PedometerManager.getTodaySteps(context));
        }
    }

    /**
     * State 0: the step page left, its updates stop; keepCounting decides whether the sensor
     * keeps counting meanwhile. Any other state starts counting.
     */
    public static void setPedometerState(Context context, int state, boolean keepCounting) {
        if (state == 0) {
            PedometerManager.clearCallbacks();
            if (!keepCounting) {
                PedometerManager.stopPedometer(context);
            }
        } else {
            PedometerManager.startPedometer(context);
        }
    }
}
