// Stand-in for the TopOn (AnyThink) SDK (com.anythink); only what the project calls. Offline there
// is nothing to set up: init only records the app id and key.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private static String appId;
    private static String appKey;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }
}
