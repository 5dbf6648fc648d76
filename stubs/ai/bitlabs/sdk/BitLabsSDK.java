// Stand-in for the BitLabs offer-wall SDK (ai.bitlabs.sdk.BitLabsSDK, Kotlin companion); only what the
// project calls. No offer wall can be loaded on this host: show opens nothing and says so in the log.
package ai.bitlabs.sdk;

import android.content.Context;
import android.util.Log;

public final class BitLabsSDK {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void show(Context context) {
            Log.w("BitLabsSDK", "no BitLabs offer wall available: nothing shown");
        }
    }
}
