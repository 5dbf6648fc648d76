package com.box.lib_apidata.entities;

/**
 * Envelope of most server answers: status 200 means success, msg tells why not, data holds the
 * payload. code is a second result code that some endpoints add (e.g. 401 for too many logins).
 */
public class BaseEntity<T> {

    private int status;
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSucc() {
        return status == 200;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Success is the status 200; false sets status 0, an answer that was never given.
     */
    public void setSucc(boolean succ) {
        this.status = succ ? 200 : 0;
    }

    @Override
    public String toString() {
        return "BaseEntity{" +
                "status=" + status +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
