package com.talnero.ift.recharge.entry;

/**
 * The SDK's init: the merchant, the init timeout (ms) and who started it (0 the host, 1 a payment).
 */
public class SPInitPara {

    private final String merchantId;
    private final int timeoutInMs;
    private final int from;

    public SPInitPara(String merchantId, int timeoutInMs) {
        this(merchantId, timeoutInMs, 0);
    }

    public SPInitPara(String merchantId, int timeoutInMs, int from) {
        this.merchantId = merchantId;
        this.timeoutInMs = timeoutInMs;
        this.from = from;
    }

    public String getMerchantId() {
        return merchantId;
    }
}
