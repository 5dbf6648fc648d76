package com.talnero.ift.recharge.entry;

/**
 * The host's callback for the end of a payment: a code (SPRechargeListenerResult's codes, or the
 * server's), the order, a message and the merchant's extra.
 */
public interface SPRechargeListener {
    void onRechargeResponse(int code, String orderId, String message, String extra);
}
