/*
 * Write-only holder: each of the ten fields has a setter and none has a getter. Values can be set
 * in any order, and nothing here reads, checks or combines them.
 */
package com.box.lib_apidata.entities.ugcbean;

import com.box.lib_apidata.entities.ImageItem;

import java.util.List;

/**
 * Body of publishArticle, sent as JSON: the post's type (atype 3 images, 4 GIF, 6 or 8 video), text,
 * video length in seconds, uploaded media and tags.
 */
public class PublishData {

    private int atype;
    private String content;
    private int contentLen;
    private String playUrl;
    private int lang;
    /**
     * Covers and images are separate lists of the same item type; either stays null unless set.
     */
    private List<ImageItem> covers;
    private List<ImageItem> images;
    /**
     * Tags travel as one string, not a list, so any joining of several tags happens before
     * setTags.
     */
    private String tags;
    private String appCategory;
    private int channelId;

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentLen(int contentLen) {
        this.contentLen = contentLen;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setCovers(List<ImageItem> covers) {
        this.covers = covers;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
