package com.talnero.ift.pay.manager;

import com.talnero.ift.recharge.entry.SPMerchantParam;
import com.talnero.ift.recharge.entry.SPRechargeListener;

/**
 * One payment in progress: its order and the host's listener (null once the host's screen is gone).
 */
public class PayCallback {

    private SPMerchantParam merchantParam;
    private volatile SPRechargeListener rechargeListener;

    public SPMerchantParam getMerchantParam() {
        return merchantParam;
    }

    public void setMerchantParam(SPMerchantParam merchantParam) {
        this.merchantParam = merchantParam;
    }

    public SPRechargeListener getRechargeListener() {
        return rechargeListener;
    }

    public void setRechargeListener(SPRechargeListener rechargeListener) {
        this.rechargeListener = rechargeListener;
    }
}
