/*
 * Holds the SDK's init parameters and a concurrent map of payments in progress keyed by manager
 * key. init must run first, because it gives AppContextHolder the context that PrefsStore and
 * CounterReporter need before they store anything.
 */
package com.talnero.ift.pay.manager;

import android.app.Application;

import com.talnero.ift.recharge.entry.SPInitPara;
import com.talnero.ift.sdk.base.context.AppContextHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's init, and the payments in progress by their manager key.
 */
public class PayCallbackManager {

    private static final PayCallbackManager instance = new PayCallbackManager();
    /**
     * ParamsManager reads callbacks from here, and ResultNotifier removes each one when it reports
     * that payment's result.
     */
    private final Map<Integer, PayCallback> payCallbacks = new ConcurrentHashMap<>();
    private volatile SPInitPara initPara;

    public static PayCallbackManager getInstance() {
        return instance;
    }

    public void init(Application application, SPInitPara para) {
        AppContextHolder.init(application);
        initPara = para;
    }

    /**
     * Returns the live map, not a copy, so a remove by a caller takes the payment out of this
     * manager.
     */
    public Map<Integer, PayCallback> getPayCallbacks() {
        return payCallbacks;
    }

    public PayCallback getPayCallback(int key) {
        return payCallbacks.get(key);
    }

    public void putPayCallback(int key, PayCallback callback) {
        payCallbacks.put(key, callback);
    }
}
