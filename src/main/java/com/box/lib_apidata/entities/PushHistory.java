/*
 * Stores one received push for the history list and converts it into the two feed item types that
 * open it. Both static converters copy the tid into uuid and carry the title across. They turn the
 * string atype and sourceId into ints: null or empty becomes 0, and any other text goes through
 * Integer.parseInt. Only convertToPgcNewsItem also copies the image; datetime, readStatus,
 * showStatus and the routing strings stay in the history row.
 */
package com.box.lib_apidata.entities;

import android.text.TextUtils;

import com.box.lib_apidata.entities.feed.NewsFeedItem;

/**
 * A received push kept for the push history list, keyed by its tid.
 */
public class PushHistory {

    private String tid;
    /**
     * A boxed Long, so an entry can have no time at all; sorting or comparing on it must handle
     * null.
     */
    private Long datetime;
    private String atype;
    private String pushon;
    private String title;
    private String img;
    private String apushon;
    private String sroute;
    private String sourceId;
    private String lang;
    /**
     * readStatus and showStatus are independent flags, both false for a row made with the
     * no-argument constructor.
     */
    private boolean readStatus;
    private boolean showStatus;

    public PushHistory() {
    }

    /**
     * Takes all twelve fields in declaration order; the many adjacent String parameters mean
     * swapped arguments still compile.
     */
    public PushHistory(String tid, Long datetime, String atype, String pushon, String title, String img, String apushon, String sroute, String sourceId, String lang, boolean readStatus, boolean showStatus) {
        this.tid = tid;
        this.datetime = datetime;
        this.atype = atype;
        this.pushon = pushon;
        this.title = title;
        this.img = img;
        this.apushon = apushon;
        this.sroute = sroute;
        this.sourceId = sourceId;
        this.lang = lang;
        this.readStatus = readStatus;
        this.showStatus = showStatus;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getPushon() {
        return pushon;
    }

    public void setPushon(String pushon) {
        this.pushon = pushon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getApushon() {
        return apushon;
    }

    public void setApushon(String apushon) {
        this.apushon = apushon;
    }

    public String getSroute() {
        return sroute;
    }

    public void setSroute(String sroute) {
        this.sroute = sroute;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public boolean getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public boolean getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    /** The feed item that a history row opens (UGC, show and video pages): its id, type, title and source. */
    public static NewsFeedItem convertToNewsItem(PushHistory history) {
        NewsFeedItem item = new NewsFeedItem();
        item.setUuid(history.getTid());
        // Example: atype "3" gives 3, null or "" gives 0, and text such as "3a" makes
        // Integer.parseInt throw NumberFormatException out of this method.
        item.setAtype(TextUtils.isEmpty(history.getAtype()) ? 0 : Integer.parseInt(history.getAtype()));
        item.setTitle(history.getTitle());
        // sourceId follows the same rule as atype; img is not copied, so the resulting
        // NewsFeedItem carries no image from the push.
        item.setSourceId(TextUtils.isEmpty(history.getSourceId()) ? 0 : Integer.parseInt(history.getSourceId()));
        return item;
    }

    /** The article that a history row opens in the article page: its id, type, title, image and source. */
    public static PgcNewsItem convertToPgcNewsItem(PushHistory history) {
        PgcNewsItem item = new PgcNewsItem();
        item.setUuid(history.getTid());
        item.setAtype(TextUtils.isEmpty(history.getAtype()) ? 0 : Integer.parseInt(history.getAtype()));
        item.setTitle(history.getTitle());
        // Unlike convertToNewsItem, this copies the image; the atype and sourceId conversions are
        // the same and throw in the same way on non-numeric text.
        item.setImage(history.getImg());
        item.setSourceId(TextUtils.isEmpty(history.getSourceId()) ? 0 : Integer.parseInt(history.getSourceId()));
        return item;
    }
}
