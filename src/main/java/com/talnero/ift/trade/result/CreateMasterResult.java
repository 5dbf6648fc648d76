package com.talnero.ift.trade.result;

import com.talnero.ift.base.net.request.ResponseBase;

import org.json.JSONObject;

/**
 * The master order that the payment server created: the cashier page to open, or (without one) the
 * order's final status ("1" paid) and result.
 */
public class CreateMasterResult extends ResponseBase {

    public CreateMasterResult(JSONObject json) {
        super(json);
    }

    public String getCounterUrl() {
        return json.optString("counterUrl");
    }

    public String getStatus() {
        return json.optString("status");
    }

    public String getResultMessage() {
        return json.optString("resultMessage");
    }

    public String getResultCode() {
        return json.optString("resultCode");
    }

    public String getResultExtra() {
        return json.optString("resultExtra");
    }
}
