/*
 * A plain holder of five strings and a list of strings, read and written only through getters and
 * setters with no checks or defaults, so any field never set stays null.
 */
package com.box.lib_apidata.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Device data last sent for a user. It is cached per uid in the preferences, hence Serializable.
 */
public class DeviceAndUserBean implements Serializable {

    /**
     * A fixed value, so copies serialized earlier stay readable after compatible class changes;
     * changing it makes stored copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String uid;
    private String gmail;
    private String fcmToken;
    private String sdcid;
    private String carrier;
    private List<String> apps;

    public List<String> getApps() {
        return apps;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getGmail() {
        return gmail;
    }

    public String getSdcid() {
        return sdcid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through. The
     * list must also be Serializable for the bean to serialize.
     */
    public void setApps(List<String> apps) {
        this.apps = apps;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setGmail(String gmail) {
        this.gmail = gmail;
    }

    public void setSdcid(String sdcid) {
        this.sdcid = sdcid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
