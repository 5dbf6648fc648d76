/*
 * Keeps the shared ManagerParams of each payment, keyed by the int manager key. load builds an
 * entry from the live PayCallback if one exists. Otherwise it falls back to the order JSON that
 * saveAll wrote to preferences under "params_<key>", so a payment can be rebuilt after its
 * callback is gone.
 */
package com.talnero.ift.pay.manager;

import com.talnero.ift.recharge.entry.SPMerchantParam;
import com.talnero.ift.stats.store.PrefsStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ManagerParams of the payments by manager key: taken from the payment in progress, or from the
 * preferences that saveAll wrote before the process was gone.
 */
public class ParamsManager {

    private static final ParamsManager instance = new ParamsManager();
    /**
     * Concurrent map, since load, getParams and saveAll may run on different threads.
     */
    private final Map<Integer, ManagerParams> params = new ConcurrentHashMap<>();

    public static ParamsManager getInstance() {
        return instance;
    }

    /**
     * Loads at most once per key: an existing entry is kept even if the callback's order has since
     * changed. For key 7 the fallback reads "params_7". If neither source has an order, nothing is
     * stored and getParams(7) returns null.
     */
    public void load(int key) {
        if (params.containsKey(key)) {
            return;
        }
        PayCallback callback = PayCallbackManager.getInstance().getPayCallback(key);
        SPMerchantParam merchantParam = callback != null ? callback.getMerchantParam() : null;
        if (merchantParam == null && PrefsStore.getString("params_" + key) != null) {
            merchantParam = SPMerchantParam.fromJson(PrefsStore.getString("params_" + key));
        }
        if (merchantParam != null) {
            // Entries are only created here and always with a non-null order, which saveAll relies
            // on when it serializes getMerchantParam().
            params.put(key, new ManagerParams(merchantParam));
        }
    }

    public ManagerParams getParams(int key) {
        return params.get(key);
    }

    public void saveAll() {
        for (Map.Entry<Integer, ManagerParams> entry : params.entrySet()) {
            // Writes each order as JSON under "params_<key>"; entries are never removed from the
            // map or from the preferences here.
            PrefsStore.putString("params_" + entry.getKey(), entry.getValue().getMerchantParam().toJsonString());
        }
    }
}
