package com.talnero.ift.utils;

import android.app.Activity;

import com.talnero.ift.recharge.entry.SPMerchantParam;
import com.talnero.ift.service.stats.CounterReporter;

import java.util.HashMap;
import java.util.Map;

public class ErrorReporter {

    /**
     * Records a problem of the cashier (the info given, with the order id) as a stats event.
     */
    public static void report(Activity activity, Map<String, String> info, SPMerchantParam merchantParam) {
        Map<String, String> params = new HashMap<>(info);
        params.put("orderId", merchantParam != null ? merchantParam.getOrderId() : "");
        CounterReporter.getInstance().report(activity, "VE_Error", "/Counter/WebParam/0", params);
    }
}
