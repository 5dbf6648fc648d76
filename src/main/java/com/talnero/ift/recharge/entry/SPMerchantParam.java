/*
 * Stores a merchant order as an ordered string map, one entry per field key. Fields are set
 * through chained set calls or loaded from JSON. The map is handed out as a copy for stats, and
 * written back to JSON for saving in preferences. Each getter returns null for a field that was
 * never set.
 */
package com.talnero.ift.recharge.entry;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The merchant's order, as the host hands it to SPRechargeService: each field by its key in the
 * parameter map that goes to the cashier.
 */
public class SPMerchantParam {

    /**
     * A LinkedHashMap, so getParaMap and toJsonString keep fields in the order they were set.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private long statsStartTime;

    /**
     * A null value is ignored, so an earlier value under that key is kept. Returns this so calls
     * can be chained.
     */
    public SPMerchantParam set(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Returns null on malformed JSON instead of a partly filled object. Values that are not
     * strings are stored in their string form, so 12 becomes "12".
     */
    public static SPMerchantParam fromJson(String json) {
        SPMerchantParam param = new SPMerchantParam();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                param.set(key, object.getString(key));
            }
        } catch (JSONException e) {
            return null;
        }
        return param;
    }

    public String getOrderId() {
        return params.get("orderId");
    }

    public String getMerchantId() {
        return params.get("merchantId");
    }

    public String getTotalAmount() {
        return params.get("totalAmount");
    }

    public String getCurrency() {
        return params.get("currency");
    }

    public String getCallbackUrl() {
        return params.get("callbackUrl");
    }

    public String getSubject() {
        return params.get("subject");
    }

    public String getCustId() {
        return params.get("custId");
    }

    public String getToken() {
        return params.get("token");
    }

    public String getCountryCode() {
        return params.get("countryCode");
    }

    public String getDescription() {
        return params.get("description");
    }

    public String getExtra() {
        return params.get("extra");
    }

    public String getTimeoutInSeconds() {
        return params.get("timeoutInSeconds");
    }

    public String getLanguage() {
        return params.get("language");
    }

    public String getUserDetail() {
        return params.get("userDetail");
    }

    public String getBillingDetail() {
        return params.get("billingDetail");
    }

    public String getResultPageShowType() {
        return params.get("resultPageShowType");
    }

    public String getBizType() {
        return params.get("bizType");
    }

    /**
     * Marks the start of this payment for its stats.
     */
    public void startStats() {
        // Wall-clock start time of the payment, kept for its stats.
        statsStartTime = System.currentTimeMillis();
    }

    public Map<String, String> getParaMap() {
        // Returns a copy, so callers can add keys without changing this order.
        return new LinkedHashMap<>(params);
    }

    public String toJsonString() {
        // The result is flat string JSON that fromJson reads back into an equal map.
        return new JSONObject(params).toString();
    }

    @Override
    public String toString() {
        return "SPMerchantParam" + toJsonString();
    }
}
