// Stand-in for the Facebook SDK (com.facebook); only what the project calls. No Facebook app id is
// configured, so there is nothing to initialize and no app events are logged: the calls return
// without effect.
package com.facebook;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void setAutoInitEnabled(boolean flag) {
    }

    public static void fullyInitialize() {
    }

    public static void setAutoLogAppEventsEnabled(boolean flag) {
    }
}
