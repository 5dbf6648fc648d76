/*
 * Holds one quick-read entry as mutable fields with a no-argument and an all-fields constructor;
 * eight values are strings, id is a boxed Long and index is an int.
 */
package com.box.lib_apidata.entities;

/**
 * One item of the quick-read list, at position index of the server's list.
 */
public class PushQuickRead {

    /**
     * Boxed, so it is null until set; the no-argument constructor leaves it null.
     */
    private Long id;
    private String tids;
    /**
     * atype is a String here, as in PushData and PushHistory, so any numeric use needs parsing
     * elsewhere.
     */
    private String atype;
    private String title;
    private String img;
    private String lang;
    private String ptype;
    private String url;
    private String adKey;
    /**
     * A primitive int, so an entry never given an index reads 0, the same as the first position.
     */
    private int index;

    public PushQuickRead() {
    }

    /**
     * Assigns parameters to fields in declaration order; tids, atype, title, img, lang, ptype, url
     * and adKey are consecutive Strings, so a swapped pair still compiles.
     */
    public PushQuickRead(Long id, String tids, String atype, String title, String img, String lang, String ptype, String url, String adKey, int index) {
        this.id = id;
        this.tids = tids;
        this.atype = atype;
        this.title = title;
        this.img = img;
        this.lang = lang;
        this.ptype = ptype;
        this.url = url;
        this.adKey = adKey;
        this.index = index;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTids() {
        return tids;
    }

    public void setTids(String tids) {
        this.tids = tids;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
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

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
