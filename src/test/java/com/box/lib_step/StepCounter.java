package com.box.lib_step;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.box.host.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The device's step counter, which Robolectric's sensor manager offers to the app. */
public final class StepCounter {

    private final SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    public StepCounter() {
        shadowOf(sensors).addSensor(counter);
    }

    /** The counter reports the steps since the device started, one reading each. */
    public void reads(float... sinceBoot) throws InterruptedException {
        for (float steps : sinceBoot) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{steps}).build());
            Host.run(200);
        }
    }
}
