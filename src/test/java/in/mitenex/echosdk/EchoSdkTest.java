package in.mitenex.echosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.box.lib_apidata.TestBackend;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonObject;

import in.mitenex.echosdk.awareness.features.FootStepsCounter;
import in.mitenex.echosdk.awareness.intf.StepCounterListener;
import in.mitenex.echosdk.awareness.java.RecognizeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class EchoSdkTest {

    /**
     * The README's example: a host app starts the SDK. Its thread checks the advertising id, sends the
     * tracking request with the device's id and keeps the state in its preferences; a later heartbeat
     * with a changed advertising id resets the registration and reports the new id. Activity codes fed
     * to RecognizeActivity: running becomes the state only after its 30 s, once, and is posted with a
     * location update; a transition taken at once cancels the pending timer, so it is not taken (and
     * posted) a second time. The exception record keeps a failure per class and counts a repeat; a
     * class entry that is not an object is replaced by one that holds the new failure.
     * (One method: the SDK keeps its state in statics for the life of the process.)
     */
    @Test
    public void initialisingSendsTheTrackingRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        AdvertisingIdClient.setAdvertisingIdInfo(new AdvertisingIdClient.Info("ad-id-1", false));

        CommonHelper.initiateService(app, "host");

        JsonObject track = await("echo/track", "ad-id-1");
        assertEquals("1", track.getAsJsonObject("query").get("event").getAsString());
        CommonHelper helper = CommonHelper.getInstance(app);
        for (int i = 0; i < 50 && !"ad-id-1".equals(prefs(app).getString("ESTL_deviceId", null)); i++) {
            Thread.sleep(100);
        }
        assertEquals("ad-id-1", prefs(app).getString("ESTL_deviceId", null));
        assertEquals(2.291f, prefs(app).getFloat("ESTL_sdkVersion", 0), 0);

        helper.setResourceLocation("https://echo-api.example/apps/host");
        AdvertisingIdClient.setAdvertisingIdInfo(new AdvertisingIdClient.Info("ad-id-2", false));
        helper.sendMessage(EchoSdkMainThread.MSG_HEARTBEAT);
        await("echo/track", "ad-id-2");
        assertNull(helper.getResourceLocation());
        assertEquals(3, helper.getRegistrationStatus());

        RecognizeActivity recognizer = RecognizeActivity.getActivityRecognitionInstance();
        recognizer.DetermineActivity(2);
        idle(29000);
        assertEquals(0, activities(2));
        idle(2000);
        await("echo/location", null);
        assertEquals(1, activities(2));
        recognizer.DetermineActivity(2);
        idle(60000);
        assertEquals(1, activities(2));
        recognizer.DetermineActivity(4);
        idle(61000);
        assertEquals(1, activities(4));
        recognizer.DetermineActivity(3);
        recognizer.DetermineActivityTransition(1, 120000);
        idle(121000);
        assertEquals(1, activities(1));
        assertEquals(0, activities(3));

        helper.clearExp();
        Exception failure = new IllegalStateException("boom");
        helper.storeExp("Job", failure);
        helper.storeExp("Job", failure);
        JSONObject job = helper.getExp().getJSONObject("Job");
        assertEquals(2, job.getJSONObject(job.keys().next()).getInt("count"));
        helper.getCommonSharedPrefHelper(app).putString("Exceptions", "{\"Job\":[]}");
        helper.storeExp("Job", failure);
        job = helper.getExp().getJSONObject("Job");
        assertEquals(1, job.getJSONObject(job.keys().next()).getInt("count"));
    }

    /**
     * FootStepsCounter reads the step sensor once: the first reading goes to the listener and the
     * sensor is let go; without a step sensor nothing is registered.
     */
    @Test
    public void stepCounterReadsTheSensorOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
        List<Integer> counts = new ArrayList<>();
        CopyOnWriteArrayList<StepCounterListener> listeners = new CopyOnWriteArrayList<>();
        listeners.add(counts::add);
        FootStepsCounter counter = new FootStepsCounter(app, listeners);

        counter.getStepCount();
        assertFalse(sensors.hasListener(counter));

        Sensor stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(stepSensor);
        counter.getStepCount();
        assertTrue(sensors.hasListener(counter));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepSensor, new float[]{4321f}).build());
        assertEquals(List.of(4321), counts);
        assertFalse(sensors.hasListener(counter));
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("EchoSdk", Context.MODE_PRIVATE);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** How many activity updates the backend has for the activity, once the SDK's queue is sent. */
    private static int activities(int activity) throws InterruptedException {
        Thread.sleep(300);
        int n = 0;
        for (JsonObject request : TestBackend.server.echoRequests()) {
            if (request.get("route").getAsString().equals("echo/activity")
                    && request.getAsJsonObject("body").get("activity").getAsInt() == activity) {
                n++;
            }
        }
        return n;
    }

    /** The first request on the route (with the device id, when given) that the backend records in 10 s. */
    private static JsonObject await(String route, String device) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (JsonObject request : TestBackend.server.echoRequests()) {
                JsonObject query = request.getAsJsonObject("query");
                if (request.get("route").getAsString().equals(route) && (device == null
                        || query.has("device") && device.equals(query.get("device").getAsString()))) {
                    return request;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + route + " request");
    }
}
