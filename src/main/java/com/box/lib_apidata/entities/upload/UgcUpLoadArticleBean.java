/*
 * Keeps one article waiting to be posted, keyed by a time value. It holds language, type, text and
 * length, image and cover lists, two play addresses, a cid, a category, a video time and whether
 * posting succeeded. The thirteen-argument constructor fills every field in declaration order;
 * since many arguments share int, String or list types, a swapped argument compiles without
 * warning. The image and cover lists are held by reference, so a caller that keeps and edits one
 * of them changes this bean too.
 */
package com.box.lib_apidata.entities.upload;

import com.box.lib_apidata.entities.ImageItem;

import java.util.List;

public class UgcUpLoadArticleBean {

    /**
     * Boxed Long, so it can be null, unlike the primitive ints and the boolean here, which default
     * to 0 or false.
     */
    private Long timeKey;
    private int lang;
    private int atype;
    private String content;
    private int contentLen;
    private List<ImageItem> images;
    private List<ImageItem> covers;
    /**
     * Two addresses are kept, playUrl and originPlayUrl. Nothing here keeps them in step, so
     * setting one leaves the other as it was.
     */
    private String playUrl;
    private int cid;
    private String originPlayUrl;
    /**
     * False until set. Its getter is named getPostSuccess, not isPostSuccess, so anything that
     * finds accessors by name must use that form.
     */
    private boolean postSuccess;
    private String appCategory;
    /**
     * An int with no unit fixed here; it is 0 until set.
     */
    private int videoTime;

    public UgcUpLoadArticleBean() {
    }

    public UgcUpLoadArticleBean(Long timeKey, int lang, int atype, String content, int contentLen, List<ImageItem> images, List<ImageItem> covers, String playUrl, int cid, String originPlayUrl, boolean postSuccess, String appCategory, int videoTime) {
        this.timeKey = timeKey;
        this.lang = lang;
        this.atype = atype;
        this.content = content;
        this.contentLen = contentLen;
        this.images = images;
        this.covers = covers;
        this.playUrl = playUrl;
        this.cid = cid;
        this.originPlayUrl = originPlayUrl;
        this.postSuccess = postSuccess;
        this.appCategory = appCategory;
        this.videoTime = videoTime;
    }

    public Long getTimeKey() {
        return timeKey;
    }

    public void setTimeKey(Long timeKey) {
        this.timeKey = timeKey;
    }

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentLen() {
        return contentLen;
    }

    public void setContentLen(int contentLen) {
        this.contentLen = contentLen;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public List<ImageItem> getCovers() {
        return covers;
    }

    public void setCovers(List<ImageItem> covers) {
        this.covers = covers;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getOriginPlayUrl() {
        return originPlayUrl;
    }

    public void setOriginPlayUrl(String originPlayUrl) {
        this.originPlayUrl = originPlayUrl;
    }

    public boolean getPostSuccess() {
        return postSuccess;
    }

    public void setPostSuccess(boolean postSuccess) {
        this.postSuccess = postSuccess;
    }

    public String getAppCategory() {
        return appCategory;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

}
