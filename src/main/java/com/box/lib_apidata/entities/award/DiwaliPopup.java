/*
 * Holds two link Strings with getters and setters; it has the same imgUrl and targetUrl pair as
 * ActivityPopup but no text or log parts.
 */
package com.box.lib_apidata.entities.award;

/**
 * Festival popup of the home page.
 */
public class DiwaliPopup {

    private String imgUrl;
    private String targetUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
