/*
 * Carries a push or quick-read notice as thirteen string fields and one int, pushType, each with a
 * plain getter and setter, grouped alphabetically. Because almost every value is a string, fields
 * such as atype and sourceId reach callers as text and must be parsed where numbers are needed.
 * The nested Content class lists one title per language, but no field of PushData has that type.
 */
package com.box.lib_apidata.entities;

/**
 * A push or quick-read notice, read with Gson from the server and with fastjson from intent extras.
 * pushType is where it came from (FCM, MiPush, quick read).
 */
public class PushData {

    private String title;
    private String img;
    private String url;
    /**
     * tids is held as one string, not a list; this class does not split it.
     */
    private String tids;
    private String ptype;
    private String atype;
    private String order;
    private String sroute;
    private String sourceId;
    private String lang;
    private String adKey;
    private String pushon;
    private String apushon;
    /**
     * The only primitive field, so it is 0, never null, when the parsed data has no value for it.
     */
    private int pushType;

    public String getAdKey() {
        return adKey;
    }

    public String getApushon() {
        return apushon;
    }

    public String getAtype() {
        return atype;
    }

    public String getImg() {
        return img;
    }

    public String getLang() {
        return lang;
    }

    public String getOrder() {
        return order;
    }

    public String getPtype() {
        return ptype;
    }

    public int getPushType() {
        return pushType;
    }

    public String getPushon() {
        return pushon;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSroute() {
        return sroute;
    }

    public String getTids() {
        return tids;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setApushon(String apushon) {
        this.apushon = apushon;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setPushon(String pushon) {
        this.pushon = pushon;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSroute(String sroute) {
        this.sroute = sroute;
    }

    public void setTids(String tids) {
        this.tids = tids;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Push title per content language.
     */
    public static class Content {
        /**
         * Nine public fields, one per language, read and written directly with no accessors; any
         * language absent from the data stays null, so a caller reading one must handle null.
         */
        public String english;
        public String hindi;
        public String marathi;
        public String tamil;
        public String telugu;
        public String kannada;
        public String gujarati;
        public String punjabi;
        public String malayalam;
    }
}
