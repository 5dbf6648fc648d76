package com.talnero.ift.base.net.request;

import org.json.JSONObject;

/**
 * The payment server's answer: code "0" is a success; message and errorMessage tell why not.
 */
public class ResponseBase {

    protected final JSONObject json;

    public ResponseBase(JSONObject json) {
        this.json = json;
    }

    public boolean isSuccess() {
        return "0".equals(getCode());
    }

    public String getCode() {
        return json.optString("code");
    }

    public String getMessage() {
        return json.optString("message");
    }

    public String getErrorMessage() {
        return json.optString("errorMessage");
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
