/*
 * Holds one OTP answer as plain fields; some stay unset depending on which provider answered.
 */
package com.box.lib_apidata.entities.otp;

/**
 * Answer of both OTP providers. The MSG provider only fills type ("success"); SMSDataRepository
 * then fills the InfoBin fields.
 */
public class OtpBean2 {

    /**
     * type is a free String, so checks against it are plain string compares.
     */
    private String type;
    private String pinId;
    private String smsStatus;
    /**
     * A primitive boolean, so a value that is never set reads as false.
     */
    private boolean verified;
    private String msisdn;

    public String getMsisdn() {
        return msisdn;
    }

    public String getPinId() {
        return pinId;
    }

    public String getSmsStatus() {
        return smsStatus;
    }

    public String getType() {
        return type;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPinId(String pinId) {
        this.pinId = pinId;
    }

    public void setSmsStatus(String smsStatus) {
        this.smsStatus = smsStatus;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
