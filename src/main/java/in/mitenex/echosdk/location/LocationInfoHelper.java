package in.mitenex.echosdk.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import in.mitenex.echosdk.EchoLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Samples of the device's last known location (at most one an hour), kept in preferences for the
 * heartbeat's app data until the server has them.
 */
public class LocationInfoHelper {

    private static final String TAG = "LIH";
    private static final String PREFS = "ECHO_LOCATIONS";
    private static final String KEY = "locations";
    private static final long WEEK_MS = 7L * 24 * 60 * 60 * 1000;
    private static final long SAMPLE_MS = 60L * 60 * 1000;

    private final Context context;
    private final SharedPreferences prefs;

    public LocationInfoHelper(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @SuppressLint("MissingPermission")
    public void IdentifyLocations() {
        AndroidLocationUtil util = AndroidLocationUtil.getInstance();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !util.isLocationPermissionAvailable(context)) {
            return;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        try {
            JSONArray samples = samples();
            long last = samples.length() == 0 ? 0 : samples.getJSONObject(samples.length() - 1).getLong("ts");
            if (best != null && best.getTime() - last >= SAMPLE_MS) {
                samples.put(new JSONObject().put("lat", best.getLatitude()).put("lng", best.getLongitude())
                        .put("acc", best.getAccuracy()).put("ts", best.getTime()));
                prefs.edit().putString(KEY, samples.toString()).apply();
            }
        } catch (JSONException e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Drops the samples older than a week.
     */
    public void clearPreviousWeekData() {
        try {
            JSONArray samples = samples();
            JSONArray kept = new JSONArray();
            for (int i = 0; i < samples.length(); i++) {
                if (samples.getJSONObject(i).getLong("ts") > System.currentTimeMillis() - WEEK_MS) {
                    kept.put(samples.getJSONObject(i));
                }
            }
            prefs.edit().putString(KEY, kept.toString()).apply();
        } catch (JSONException e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * {"locations": [...]}, or null when there is no sample.
     */
    public JSONObject getRawLocationData() throws JSONException {
        JSONArray samples = samples();
        return samples.length() == 0 ? null : new JSONObject().put(KEY, samples);
    }

    private JSONArray samples() throws JSONException {
        return new JSONArray(prefs.getString(KEY, "[]"));
    }
}
