// Stand-in for Google's advertising id client (com.google.android.gms.ads.identifier); only what the
// project calls. No Play services can be reached here: the id is the one that the host or a test
// gave to setAdvertisingIdInfo, and without one the call fails as it does on a device without
// Play services (an IOException).
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    private static Info info;

    /**
     * Stand-in only: the advertising id that later calls return (null for none).
     */
    public static synchronized void setAdvertisingIdInfo(Info idInfo) {
        info = idInfo;
    }

    public static synchronized Info getAdvertisingIdInfo(Context context) throws IOException {
        if (info == null) {
            throw new IOException("Google Play services not available");
        }
        return info;
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
