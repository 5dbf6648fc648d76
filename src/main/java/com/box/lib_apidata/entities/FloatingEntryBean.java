package com.box.lib_apidata.entities;

/**
 * A floating entry. type: 1 browser or award page, 2 interactive ad, 3 in-app web page, 4 step page;
 * scope 6 shows it on the article detail page.
 */
public class FloatingEntryBean {

    private int type;
    private String url;
    private String adKey;
    private String adId;
    private int scope;
    private String logo;

    public String getAdId() {
        return adId;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getLogo() {
        return logo;
    }

    public int getScope() {
        return scope;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
