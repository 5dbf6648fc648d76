/*
 * Gathers the values of one analytics event as fifteen mutable fields, fourteen strings and one
 * long, each with its own getter and setter and no logic. A caller sets only the fields its event
 * uses and leaves the rest at their defaults.
 */
package com.box.lib_apidata.entities;

/**
 * One analytics event as KSReportRepository.sendLog(LogBean) sends it. Unset strings stay null and
 * are then left out of the request.
 */
public class LogBean {

    private String act;
    private String country;
    private String city;
    /**
     * lat and lon are held as strings, not numbers, so no parsing or range check happens here.
     */
    private String lat;
    private String lon;
    private String from;
    private String channelUrl;
    private String serviceState;
    private String tempid;
    private String pos;
    /**
     * A primitive long, so unlike the strings it is never null: an unset duration reads as 0.
     */
    private long duration;
    private String fromid;
    private String atype;
    private String linkPath;
    private String succStatus;

    /**
     * Getters come first, in alphabetical order of field name, then the setters in the same order;
     * each is a plain read or write.
     */
    public String getAct() {
        return act;
    }

    public String getAtype() {
        return atype;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public long getDuration() {
        return duration;
    }

    public String getFrom() {
        return from;
    }

    public String getFromid() {
        return fromid;
    }

    public String getLat() {
        return lat;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public String getLon() {
        return lon;
    }

    public String getPos() {
        return pos;
    }

    public String getServiceState() {
        return serviceState;
    }

    public String getSuccStatus() {
        return succStatus;
    }

    public String getTempid() {
        return tempid;
    }

    /**
     * Setters store the value as given, with no trimming or check, so an empty string is kept and
     * stays distinct from null.
     */
    public void setAct(String act) {
        this.act = act;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    public void setSuccStatus(String succStatus) {
        this.succStatus = succStatus;
    }

    public void setTempid(String tempid) {
        this.tempid = tempid;
    }
}
