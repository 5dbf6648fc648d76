package com.talnero.ift.pay.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talnero.ift.bean.SPRechargeListenerResult;

/**
 * Hands the end of a payment to the host's listener, once, on the main thread.
 */
public class ResultNotifier {

    public static void notifyResult(final SPRechargeListenerResult result, int managerKey) {
        final PayCallback callback = PayCallbackManager.getInstance().getPayCallbacks().remove(managerKey);
        if (callback == null || result == null || callback.getRechargeListener() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback.getRechargeListener() == null) {
                return;
            }
            callback.getRechargeListener().onRechargeResponse(
                    result.getCode(), result.getOrderId(),
                    SPRechargeListenerResult.convertToMessage(result.getCode(), result.getMessage()), result.getExtra());
        });
    }

    /**
     * The user left the payment from the exit popup: unless the page reported a result, the payment
     * ends as cancelled.
     */
    public static void notifyExit(Activity activity, int managerKey) {
        ManagerParams params = ParamsManager.getInstance().getParams(managerKey);
        if (params != null && params.getResult() == null) {
            SPRechargeListenerResult result = new SPRechargeListenerResult();
            result.setStatus(SPRechargeListenerResult.ResultStatus.CANCEL);
            result.setOrderId(params.getOrderId());
            result.setExtra(params.getExtra());
            params.setResult(result);
        }
    }
}
