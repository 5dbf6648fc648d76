package com.box.lib_apidata.exception;

/**
 * An error result with a code from ErrorCode (e.g. 1000 when no data is found) and a message.
 */
public class ResultException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final int code;

    public ResultException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
