package in.mitenex.echosdk.intf;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One location update: the activities before and now, the seconds spent in the one before, when the
 * current one began (seconds), the wifi scan delay, the location observation type and whether the
 * location service is on.
 */
public class LocationUpdate {

    private final int prevActivity;
    private final int currActivity;
    private final int prevSpent;
    private final long currEntryTs;
    private final int wifiScanDelay;
    private final int lobType;
    private final int locationService;

    public LocationUpdate(int prevActivity, int currActivity, int prevSpent, long currEntryTs,
                          int wifiScanDelay, int lobType, int locationService) {
        this.prevActivity = prevActivity;
        this.currActivity = currActivity;
        this.prevSpent = prevSpent;
        this.currEntryTs = currEntryTs;
        this.wifiScanDelay = wifiScanDelay;
        this.lobType = lobType;
        this.locationService = locationService;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("prevActivity", prevActivity);
        json.put("currActivity", currActivity);
        json.put("prevSpent", prevSpent);
        json.put("entryTs", currEntryTs);
        json.put("wifiScanDelay", wifiScanDelay);
        json.put("lobType", lobType);
        json.put("locationService", locationService);
        return json;
    }
}
