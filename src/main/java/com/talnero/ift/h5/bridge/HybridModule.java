/*
 * Serves the cashier pages' JavaScript bridge for one WebContainer, which attach must set first,
 * since commands, events and file-chooser results all go through it. invokeNative parses a
 * command, acts on it, and returns a JSON code, also sending it to the named JavaScript callback.
 * notifyResult writes the page's result into the payment's ManagerParams, notifies the host and
 * closes the screen. Events go to the page through sendEvent, and exit popups are kept in
 * PopupConfigStore by page key.
 */
package com.talnero.ift.h5.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.talnero.ift.bean.SPRechargeListenerResult;
import com.talnero.ift.pay.manager.ManagerParams;
import com.talnero.ift.pay.manager.ParamsManager;
import com.talnero.ift.pay.manager.ResultNotifier;
import com.talnero.ift.service.stats.CounterReporter;
import com.talnero.ift.ui.view.util.path.UrlUtils;
import com.talnero.ift.web.view.ProgressChromeClient;
import com.talnero.ift.web.view.SPWebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The native side of the cashier pages' bridge (SPBridge.invokeNative). A command is
 * "<scheme>:// [module, method, callback, params]"; the answer goes back as JSON, and to the
 * callback when one is named. Methods: notifyResult {status, code, message, tradeNo} ends the
 * payment with that result; setExitPopup {url, content, buttons, exitType} sets the page's exit
 * popup; interceptBack {enable} lets the page handle the back button (event onBackPressed);
 * openUrl {url}; toast {text}; close; getH5Performance (the page's load timing, for stats).
 */
public class HybridModule {

    /** The request code of the pages' file chooser (ProgressChromeClient). */
    private static final int FILE_CHOOSER = 7;

    /**
     * Set by attach; the bridge reaches the page, the host activity and the payment key through
     * it.
     */
    private WebContainer container;
    /**
     * Set by the page's interceptBack command; handleBackPressed hands the back button to the page
     * only while this is true.
     */
    private boolean interceptBack;

    public static class PayContext {
        private final String orderId;

        PayContext(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }
    }

    public void attach(WebContainer container) {
        this.container = container;
    }

    public PayContext getPayContext() {
        // null before attach; otherwise a new snapshot of the merchant order id on each call.
        return container == null ? null : new PayContext(container.getMerchantOrderId());
    }

    public String invokeNative(String args) throws JSONException {
        // Everything after the first "://" is read as a JSON array: "<scheme>:// [m, \"toast\",
        // \"cb1\", {\"text\":\"hi\"}]" gives method toast, callback cb1 and params {text: hi}.
        // Index 0, the module, is not read.
        JSONArray command = new JSONArray(args.substring(args.indexOf("://") + 3).trim());
        String method = command.optString(1);
        String callback = command.optString(2);
        // A missing or non-object params entry becomes an empty object, so the branches read
        // fields without null checks.
        JSONObject params = command.optJSONObject(3) != null ? command.optJSONObject(3) : new JSONObject();
        // Known methods answer code 0; only an unknown name turns it into 1 with a message.
        JSONObject answer = new JSONObject().put("code", 0);
        switch (method) {
            case "notifyResult":
                notifyResult(params);
                break;
            case "setExitPopup":
                PopupConfigStore.getInstance().put(UrlUtils.getUrlKey(params.optString("url")), params);
                break;
            case "interceptBack":
                interceptBack = params.optBoolean("enable");
                break;
            case "openUrl":
                final String url = params.optString("url");
                // Work that touches the page's views is posted to the host activity's UI thread.
                container.getHostActivity().runOnUiThread(() -> container.handleUrl(url));
                break;
            case "toast":
                container.showToast(params.optString("text"));
                break;
            case "close":
                container.getHostActivity().runOnUiThread(container::closePage);
                break;
            case "getH5Performance":
                // The page's timing JSON goes to the web view client's reporter as a string; with
                // no client it is dropped.
                SPWebViewClient client = container.getChromeClient().getWebViewClient();
                if (client != null) {
                    client.reportH5Performance(params.toString());
                }
                break;
            default:
                answer.put("code", 1).put("message", "unknown method " + method);
        }
        // With an empty callback name, the answer is only returned.
        if (!TextUtils.isEmpty(callback)) {
            container.runJsCallback(callback, answer.toString());
        }
        return answer.toString();
    }

    private void notifyResult(JSONObject params) {
        // The payment is found by the container's manager key; with none stored, the result is
        // dropped and the screen stays open.
        ManagerParams managerParams = ParamsManager.getInstance().getParams(container.getManagerKey());
        if (managerParams == null) {
            return;
        }
        SPRechargeListenerResult result = new SPRechargeListenerResult();
        // A missing status defaults to PENDING, and parseStatus also maps an unknown one to
        // PENDING.
        result.setStatus(parseStatus(params.optString("status", "PENDING")));
        // Kept as text: getCode uses it only when it is all digits, so "10003" gives 10003, while
        // an empty or non-numeric code falls back to the status.
        result.setErrorCode(params.optString("code"));
        result.setMessage(params.optString("message"));
        // The trade number is stored on the payment first and then copied into the result, so both
        // carry the page's value.
        managerParams.setTradeNo(params.optString("tradeNo"));
        result.setTradeNo(managerParams.getTradeNo());
        result.setOrderId(managerParams.getOrderId());
        result.setExtra(managerParams.getExtra());
        // The result is saved on the payment before the host is notified; closing the screen comes
        // last, on the UI thread.
        managerParams.setResult(result);
        ResultNotifier.notifyResult(result, container.getManagerKey());
        container.getHostActivity().runOnUiThread(container::closeActivityAndExit);
    }

    private static SPRechargeListenerResult.ResultStatus parseStatus(String status) {
        try {
            // valueOf matches exact enum names, so "success" in lower case becomes PENDING.
            return SPRechargeListenerResult.ResultStatus.valueOf(status);
        } catch (IllegalArgumentException e) {
            return SPRechargeListenerResult.ResultStatus.PENDING;
        }
    }

    public void reportEvent(Map<String, String> data, String event, String path) {
        CounterReporter.getInstance().report(container.getHostActivity(), event, path, data);
    }

    public void onResume() {
        sendEvent("onResume", "{}");
    }

    public void onPause() {
        sendEvent("onPause", "{}");
    }

    /**
     * The files that the user picked in the pages' file chooser go back to the page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ProgressChromeClient chromeClient = container.getChromeClient();
        if (requestCode != FILE_CHOOSER || chromeClient == null) {
            return;
        }
        // A cancelled or empty pick gives null, which ends the page's chooser with no file.
        Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        ValueCallback<Uri[]> many = chromeClient.uriArrayCallback;
        ValueCallback<Uri> one = chromeClient.uriCallback;
        // Both callbacks are cleared before they are called, so a later result cannot answer them
        // a second time.
        chromeClient.uriArrayCallback = null;
        chromeClient.uriCallback = null;
        if (many != null) {
            many.onReceiveValue(picked == null ? null : new Uri[]{picked});
        }
        if (one != null) {
            one.onReceiveValue(picked);
        }
    }

    /**
     * True when the page handles the back button itself.
     */
    public boolean handleBackPressed() {
        // The event is sent only while interception is on; with no container sendEvent gives
        // false, and the back press goes on as usual.
        return interceptBack && sendEvent("onBackPressed", "{}");
    }

    public void trigger() {
        sendEvent("onTrigger", "{}");
    }

    /**
     * Calls the page's window.SPBridgeEvent(name, data).
     */
    public boolean sendEvent(String name, String data) {
        if (container == null) {
            return false;
        }
        // The guard makes a page without SPBridgeEvent skip the call. The name is quoted as a JSON
        // string and data is appended raw, so onResume passes "onResume",{}. true means the script
        // was handed on, not that the page handled it.
        container.runJsCallback("window.SPBridgeEvent && window.SPBridgeEvent", JSONObject.quote(name) + "," + data);
        return true;
    }

    /**
     * Settings of the page's web view: textZoom (percent), supportZoom, domStorage.
     */
    public void applyWebViewConfig(JSONObject config, WebView webView) {
        if (webView == null || config == null) {
            return;
        }
        // Each setting changes only when its key is present; textZoom falls back to 100 when its
        // value cannot be read as a number.
        if (config.has("textZoom")) {
            webView.getSettings().setTextZoom(config.optInt("textZoom", 100));
        }
        if (config.has("supportZoom")) {
            webView.getSettings().setSupportZoom(config.optBoolean("supportZoom"));
        }
        if (config.has("domStorage")) {
            webView.getSettings().setDomStorageEnabled(config.optBoolean("domStorage"));
        }
    }
}
