/*
 * Holds the state of one payment that the cashier screens share: the immutable merchant order, and
 * the result, activity hash and trade number set as the payment goes on. ParamsManager creates it,
 * and ResultNotifier fills in a cancel result when none was reported.
 */
package com.talnero.ift.pay.manager;

import com.talnero.ift.bean.SPRechargeListenerResult;
import com.talnero.ift.recharge.entry.SPMerchantParam;

/**
 * What the cashier screens know of one payment: its order, trade number, the screen that shows it
 * and the result so far.
 */
public class ManagerParams {

    private final SPMerchantParam merchantParam;
    /**
     * Stays null until a result is set; notifyExit only writes a cancel result while this is still
     * null.
     */
    private SPRechargeListenerResult result;
    private int activityHash;
    private String tradeNo;

    public ManagerParams(SPMerchantParam merchantParam) {
        this.merchantParam = merchantParam;
    }

    public SPMerchantParam getMerchantParam() {
        return merchantParam;
    }

    public SPRechargeListenerResult getResult() {
        return result;
    }

    public void setResult(SPRechargeListenerResult result) {
        this.result = result;
    }

    public void setActivityHash(int activityHash) {
        this.activityHash = activityHash;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getExtra() {
        // Gives "" only when there is no merchant param; an order without an extra still gives
        // null.
        return merchantParam != null ? merchantParam.getExtra() : "";
    }

    public String getOrderId() {
        return merchantParam != null ? merchantParam.getOrderId() : "";
    }
}
