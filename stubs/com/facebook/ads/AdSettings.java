// Stand-in for the Facebook Audience Network SDK (com.facebook.ads); only what the project calls.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    public static void clearTestDevices() {
        testDevices.clear();
    }
}
