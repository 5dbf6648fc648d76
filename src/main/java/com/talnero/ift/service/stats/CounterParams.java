package com.talnero.ift.service.stats;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one stats event; toMap gives a map that the caller may add to.
 */
public class CounterParams {

    private final Map<String, String> params = new HashMap<>();

    public void setOrderId(String orderId) {
        params.put("orderId", orderId);
    }

    public void setPayTime(long payTime) {
        params.put("payTime", String.valueOf(payTime));
    }

    public void setDuration(long duration) {
        params.put("duration", String.valueOf(duration));
    }

    public void setSource(String source) {
        params.put("source", source);
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> toMap() {
        return new HashMap<>(params);
    }
}
