package com.box.lib_apidata.entities;

/**
 * An account bound to the user. acctype: 1 Facebook, 3 phone, 5 Google.
 */
public class AccountBean {

    private int acctype;
    private String account;

    public String getAccount() {
        return account;
    }

    public int getAcctype() {
        return acctype;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAcctype(int acctype) {
        this.acctype = acctype;
    }
}
