package com.box.lib_apidata.entities.award;

/**
 * Guide popup; pagePosition is filled in by the app with the tab it was asked for.
 */
public class AwardPopBean {

    private String imgUrl;
    private String targetUrl;
    private int pagePosition;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
