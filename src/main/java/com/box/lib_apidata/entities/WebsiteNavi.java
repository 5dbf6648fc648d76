/*
 * Holds one navigation entry as plain fields with getters and setters, created empty or all at
 * once by the full constructor, whose parameters follow the field order.
 */
package com.box.lib_apidata.entities;

/**
 * One entry of the website navigation grid. adId is set only on entries built from an ad.
 */
public class WebsiteNavi {

    /**
     * Boxed like adId, so both read null until set; id stays null on an entry made by the empty
     * constructor.
     */
    private Long id;
    private String title;
    private String url;
    private String icon;
    /**
     * Primitive int, so an entry with no position set reads 0.
     */
    private int position;
    private String actType;
    /**
     * Boxed so the absent case is null; unboxing it to long on an entry without an ad throws
     * NullPointerException.
     */
    private Long adId;

    public WebsiteNavi() {
    }

    public WebsiteNavi(Long id, String title, String url, String icon, int position, String actType, Long adId) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.icon = icon;
        this.position = position;
        this.actType = actType;
        this.adId = adId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

}
