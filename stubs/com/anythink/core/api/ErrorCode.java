// Stand-in for the TopOn (AnyThink) SDK (com.anythink); only what the project calls.
package com.anythink.core.api;

public class ErrorCode {
    /** A request that came back without an ad. */
    public static final String noADError = "4001";

    public static AdError getErrorCode(String code, String platformCode, String platformMSG) {
        return new AdError(code, "Return Ad is empty", platformCode, platformMSG);
    }
}
