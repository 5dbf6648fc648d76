package com.talnero.ift.pay.manager;

import com.talnero.ift.base.config.DebugConfig;

/**
 * Payments that skip the order creation: games (biz type "game") and the direct pay mode (2).
 */
public class PaymentModeChecker {

    public static boolean isGameBizType(String bizType) {
        return "game".equalsIgnoreCase(bizType);
    }

    public static boolean isDirectMode() {
        return DebugConfig.getInstance().getPayMode() == 2;
    }
}
