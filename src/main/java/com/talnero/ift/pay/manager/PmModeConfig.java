package com.talnero.ift.pay.manager;

import com.talnero.ift.stats.store.PrefsStore;

/**
 * key_pm_mode: 1 the SDK's cashier (set at each payment), 2 the API mode, in which the cashier's
 * user agent carries no SDK suffix.
 */
public class PmModeConfig {

    public static boolean isApiPmMode() {
        return PrefsStore.getInt("key_pm_mode", 1) == 2;
    }
}
