package com.box.lib_common.entity;

/**
 * A tapped push as it is routed inside the app: what it points to (ptype/atype, tid, url), where
 * it came from (pushFrom, one of the Constants.PUSH_FROM_* values) and the ad key for ad pushes.
 * It travels as JSON in the "pushData" extra, so it keeps a no-argument constructor and plain
 * getters and setters.
 */
public class PushData2 {
    private String ptype;
    private String atype;
    private String tid;
    private String url;
    private String adKey;
    private String title;
    private String sourceId;
    private int pushFrom;

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getPushFrom() {
        return pushFrom;
    }

    public void setPushFrom(int pushFrom) {
        this.pushFrom = pushFrom;
    }

    public String toDebugString() {
        return "PushData2{ptype=" + ptype + ", atype=" + atype + ", tid=" + tid + ", url=" + url
                + ", adKey=" + adKey + ", title=" + title + ", sourceId=" + sourceId
                + ", pushFrom=" + pushFrom + "}";
    }
}
