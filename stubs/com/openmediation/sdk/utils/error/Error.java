// Stand-in for the OpenMediation SDK (com.openmediation.sdk); only what the project calls.
package com.openmediation.sdk.utils.error;

public class Error {
    private final int errorCode;
    private final String errorMessage;

    public Error(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "Error{errorCode:" + errorCode + ", errorMessage:" + errorMessage + "}";
    }
}
