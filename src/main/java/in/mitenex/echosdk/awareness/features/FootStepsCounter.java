/*
 * Reads the device step-counter sensor once per request and passes the reading to each registered
 * StepCounterListener. getStepCount looks up the SensorManager, confirms a step-counter sensor is
 * listed, and registers this object; onSensorChanged then forwards the count and unregisters, so
 * one request yields at most one delivery. Only getStepCount assigns the sensorManager field, so
 * checkAvailabilityOfSensor relies on that call having run first.
 */
package in.mitenex.echosdk.awareness.features;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.awareness.intf.StepCounterListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class FootStepsCounter implements SensorEventListener
{
    // global variable
    private final Context mContext;
    /**
     * Stored by reference, not copied, so listeners the caller adds to this list later are still
     * notified.
     */
    private CopyOnWriteArrayList<StepCounterListener> mStepCounterListeners;

    // Sensor variables
    private SensorManager sensorManager;
    private Sensor stepSensor;

    public FootStepsCounter(Context context, CopyOnWriteArrayList<StepCounterListener> mStepCounterListeners)
    {
        this.mContext = context;
        this.mStepCounterListeners = mStepCounterListeners;
    }

    /**
     * Scans every sensor the device reports and returns true on the first step counter; called
     * before getStepCount has set sensorManager it throws NullPointerException.
     */
    public boolean checkAvailabilityOfSensor()
    {
        for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL))
        {
            if (sensor.getType() == Sensor.TYPE_STEP_COUNTER)
                return true;
        }
        return false;
    }

    public void getStepCount()
    {
        sensorManager = (SensorManager) mContext.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager != null && checkAvailabilityOfSensor())
        {
            // The step-counter sensor type exists only from API 19, so older devices get no
            // registration and no callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                if (stepSensor != null)
                    sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        try
        {
            if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER)
            {
                // The step counter reports a float running total in values[0]; the cast truncates
                // it to int.
                int stepCount = (int) event.values[0];
                if (mStepCounterListeners != null && (!mStepCounterListeners.isEmpty()))
                {
                    for (StepCounterListener footStepsCountListener : mStepCounterListeners)
                    {
                        footStepsCountListener.getFootStepsCount(stepCount);
                    }
                }
                // after sending steps we'll stop listening for step counter
                sensorManager.unregisterListener(this, stepSensor);
            }
        }
        catch (Exception e)
        {
            // Any failure, including one thrown by a listener, is logged and swallowed so it never
            // escapes the sensor callback.
            EchoLogger.exception("StepsCounter",e );
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }
}
