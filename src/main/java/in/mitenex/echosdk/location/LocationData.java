package in.mitenex.echosdk.location;

import android.content.Context;

/**
 * The helper's handle on the device's location for the engagement checks.
 */
public class LocationData {

    private final Context context;

    public LocationData(Context context) {
        this.context = context;
    }
}
