/*
 * Extends the base item with the server's item details: ids, content, media, author, times and
 * counts, plus device-side flags. Each field has a plain getter and setter, and the static helper
 * turns a list of items into a JSON request body.
 */
package com.box.lib_apidata.entities.feed;

import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.User;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A feed item as the server sends it (Gson).
 */
public class NewsFeedItem extends BaseFeedItem {

    private String cid;
    private int strategyId;
    private int abTestId;
    private String itemType;
    private String content;
    /**
     * contentLen is stored on its own; setContent does not update it, so the two can disagree.
     */
    private int contentLen;
    private String playUrl;
    private String watermarkUrl;
    private List<ImageItem> covers;
    private List<ImageItem> images;
    private User author;
    /**
     * addTime and displayTime are independent; neither is computed from the other here.
     */
    private long addTime;
    private String displayTime;
    /**
     * likeCount and liked are independent fields; setLiked does not add or subtract from
     * likeCount, so a caller that toggles a like must adjust the count itself.
     */
    private int likeCount;
    private int commentCount;
    private boolean liked;
    private boolean read;
    private boolean topNews;
    /**
     * 1 when the content was read from the local detail cache.
     */
    private int preload;

    /**
     * A no-argument constructor leaves every field at its default (null, 0 or false).
     */
    public NewsFeedItem() {
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public int getAbTestId() {
        return abTestId;
    }

    public void setAbTestId(int abTestId) {
        this.abTestId = abTestId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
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

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public void setWatermarkUrl(String watermarkUrl) {
        this.watermarkUrl = watermarkUrl;
    }

    public List<ImageItem> getCovers() {
        return covers;
    }

    public void setCovers(List<ImageItem> covers) {
        this.covers = covers;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isTopNews() {
        return topNews;
    }

    public void setTopNews(boolean topNews) {
        this.topNews = topNews;
    }

    public int getPreload() {
        return preload;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

    /**
     * The items to fetch the details of, as a JSON array.
     */
    public static RequestBody createDetailQueryBody(List<NewsFeedItem> items) {
        // Gson writes every non-static, non-transient field, including those inherited from
        // BaseFeedItem, and by default leaves out null fields; an empty list becomes "[]" and a
        // null list "null". A new Gson is built on each call.
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(items));
    }

}
