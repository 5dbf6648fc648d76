/*
 * Builds the master-order request as a JSON body, one setter per order field. send reads the
 * createMasterUrl endpoint and posts the body on a TaskExecutor thread. It parses the reply into a
 * CreateMasterResult and delivers it on the main thread to the callback set at that moment. All
 * setters should run before send, since send takes a snapshot of the body.
 */
package com.talnero.ift.trade.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talnero.ift.base.config.DebugConfig;
import com.talnero.ift.base.net.request.CreateCallback;
import com.talnero.ift.trade.result.CreateMasterResult;
import com.talnero.ift.util.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Creates the master order on the payment server (POST of the order as JSON to createMasterUrl);
 * the callback gets the answer on the main thread.
 */
public class CreateMasterRequest {

    private final JSONObject body = new JSONObject();
    /**
     * Volatile, since it is set on the caller's thread and read on the main thread when the reply
     * arrives. A callback cleared before then gets nothing.
     */
    private volatile CreateCallback callback;

    /**
     * putOpt does nothing for a null value, so an unset field is left out of the JSON instead of
     * being sent as null.
     */
    private CreateMasterRequest put(String key, String value) {
        try {
            body.putOpt(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public void setMerchantId(String value) {
        put("merchantId", value);
    }

    public void setOrderId(String value) {
        put("orderId", value);
    }

    public void setTotalAmount(String value) {
        put("totalAmount", value);
    }

    public void setCurrency(String value) {
        put("currency", value);
    }

    public void setCallbackUrl(String value) {
        put("callbackUrl", value);
    }

    public void setSubject(String value) {
        put("subject", value);
    }

    public void setCustId(String value) {
        put("custId", value);
    }

    public void setToken(String value) {
        put("token", value);
    }

    public void setCountryCode(String value) {
        put("countryCode", value);
    }

    public void setDescription(String value) {
        put("description", value);
    }

    public void setExtra(String value) {
        put("extra", value);
    }

    public void setTimeoutInSeconds(String value) {
        put("timeoutInSeconds", value);
    }

    public void setLanguage(String value) {
        put("language", value);
    }

    public void setUserDetail(String value) {
        put("userDetail", value);
    }

    public void setBillingDetail(String value) {
        put("billingDetail", value);
    }

    public void setResultPageShowType(String value) {
        put("resultPageShowType", value);
    }

    public void setBizType(String value) {
        put("bizType", value);
    }

    public void setCallback(CreateCallback callback) {
        this.callback = callback;
    }

    public void send(final Context context) {
        // URL and body are read before the task starts, so setters called after send do not change
        // this request.
        final String url = DebugConfig.getInstance().getUrl("createMasterUrl");
        final String json = body.toString();
        TaskExecutor.execute(() -> {
            CreateMasterResult result = null;
            Exception failure = null;
            try {
                // Network errors (IOException) and a body that is not JSON (JSONException) both
                // end here as failure with a null result.
                result = new CreateMasterResult(new JSONObject(post(url, json)));
            } catch (IOException | JSONException e) {
                failure = e;
            }
            final CreateMasterResult answer = result;
            final Exception error = failure;
            new Handler(Looper.getMainLooper()).post(() -> {
                CreateCallback target = callback;
                if (target == null) {
                    return;
                }
                // Success needs a parsed reply that reports success. A reply that parses but fails
                // gives onFailure(null, context, answer). An exception gives onFailure(e, context,
                // null).
                if (answer != null && answer.isSuccess()) {
                    target.onSuccess(context, answer);
                } else {
                    target.onFailure(error, context, answer);
                }
            });
        });
    }

    private static String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Each timeout is 15 seconds: 15000 ms to connect and 15000 ms per read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The output stream is closed before getResponseCode, which sends the request and
            // waits for the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // A status of 400 or more reads the error stream, so an error body can still be parsed
            // into a result. That stream may be null, which the loop guards.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, ending the loop.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            // In finally, so the connection is released on both success and exception.
            connection.disconnect();
        }
    }
}
