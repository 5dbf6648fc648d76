/*
 * Holds one cached feed page keyed by four strings; the six-argument constructor fills every field
 * at once, and the setters change any one later.
 */
package com.box.lib_apidata.entities.category;

/**
 * A cached feed page (cacheJson, a JSON list of NewsFeedItem) for one cid, language, category
 * and user.
 */
public class CacheDb {

    /**
     * A boxed Long rather than a long, so the id can be null, unlike a primitive field.
     */
    private Long id;
    private String cid;
    private String appLang;
    private String categoryId;
    private String uid;
    /**
     * Stored as a raw string; this class never parses it, so a reader must decode the JSON list
     * itself.
     */
    private String cacheJson;

    public CacheDb() {
    }

    /**
     * The arguments are assigned in the order the fields are declared; as five of the six are
     * Strings, swapping two of them still compiles.
     */
    public CacheDb(Long id, String cid, String appLang, String categoryId, String uid, String cacheJson) {
        this.id = id;
        this.cid = cid;
        this.appLang = appLang;
        this.categoryId = categoryId;
        this.uid = uid;
        this.cacheJson = cacheJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAppLang() {
        return appLang;
    }

    public void setAppLang(String appLang) {
        this.appLang = appLang;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCacheJson() {
        return cacheJson;
    }

    public void setCacheJson(String cacheJson) {
        this.cacheJson = cacheJson;
    }

}
