package com.box.lib_apidata.entities;

/**
 * What a login screen was opened for, handed on to it as an object extra; data is the task or
 * other payload to finish once the user is logged in.
 */
public class LoginStatus {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
