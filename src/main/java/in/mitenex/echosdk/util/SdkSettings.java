package in.mitenex.echosdk.util;

import android.content.Context;

/**
 * The SDK's settings of the host app.
 */
public class SdkSettings {

    private final Context context;

    public SdkSettings(Context context) {
        this.context = context;
    }
}
