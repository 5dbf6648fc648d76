package com.talnero.ift.bean;

import android.text.TextUtils;

/**
 * The end of a payment as the cashier reports it to the host.
 */
public class SPRechargeListenerResult {

    public enum ResultStatus {
        SUCCESS, FAILED, CANCEL, PENDING
    }

    private ResultStatus status;
    private String message;
    private String extra;
    private String errorCode;
    private String tradeNo;
    private String orderId;

    /**
     * The text for a code when the server gave none: 10003 no answer, 10009 cancelled by the user,
     * 10012 bad arguments.
     */
    public static String convertToMessage(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        switch (code) {
            case 10003:
                return "No response from the payment service";
            case 10009:
                return "Payment cancelled by the user";
            case 10012:
                return "Invalid payment arguments";
            default:
                return "Payment ended with code " + code;
        }
    }

    /**
     * The code for the host: the server's numeric code, else 10000 for a success, 10001 a failure,
     * 10002 pending, 10009 cancelled.
     */
    public int getCode() {
        if (!TextUtils.isEmpty(errorCode) && TextUtils.isDigitsOnly(errorCode)) {
            return Integer.parseInt(errorCode);
        }
        if (status == ResultStatus.SUCCESS) {
            return 10000;
        }
        return status == ResultStatus.CANCEL ? 10009 : status == ResultStatus.PENDING ? 10002 : 10001;
    }

    public ResultStatus getStatus() {
        return status;
    }

    public void setStatus(ResultStatus status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
