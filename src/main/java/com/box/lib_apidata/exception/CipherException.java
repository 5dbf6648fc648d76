/*
 * Checked exception with a message and an optional wrapped exception, which getException()
 * returns. The wrapped exception is not set as the cause.
 */
package com.box.lib_apidata.exception;

public class CipherException extends Exception{
    private static final long serialVersionUID = -5448350070201505478L;
    private String msg ;
    private Exception e;

    public Exception getException() {
        return e;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * msg is not passed to super, so for this constructor getMessage() returns null while getMsg()
     * returns msg.
     */
    public CipherException(String msg){
        this.msg = msg;
    }
    public CipherException(String message, Exception e) {
        super(message);
        this.msg = message;
        this.e = e;
    }
}
