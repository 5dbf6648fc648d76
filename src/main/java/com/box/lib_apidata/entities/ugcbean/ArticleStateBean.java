package com.box.lib_apidata.entities.ugcbean;

import com.box.lib_apidata.entities.feed.NewsFeedItem;

/**
 * The local state of one article (uuid): its like state and count as last seen, and how often the
 * user downloaded it and shared it to WhatsApp on this device.
 */
public class ArticleStateBean {

    private String uuid;
    private boolean isLiked;
    private int likeCount;
    public int downCount;
    public int shareCountWhatsApp;

    public ArticleStateBean() {
    }

    public ArticleStateBean(String uuid, boolean isLiked, int likeCount, int downCount, int shareCountWhatsApp) {
        this.uuid = uuid;
        this.isLiked = isLiked;
        this.likeCount = likeCount;
        this.downCount = downCount;
        this.shareCountWhatsApp = shareCountWhatsApp;
    }

    /**
     * The state to store for item: its uuid, like state and like count come from the item, the
     * device counters from the stored state.
     */
    public static ArticleStateBean transformAritcleState(ArticleStateBean stored, NewsFeedItem item) {
        return new ArticleStateBean(item.getUuid(), item.isLiked(), item.getLikeCount(),
                stored.downCount, stored.shareCountWhatsApp);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public int getShareCountWhatsApp() {
        return shareCountWhatsApp;
    }

    public void setShareCountWhatsApp(int shareCountWhatsApp) {
        this.shareCountWhatsApp = shareCountWhatsApp;
    }

}
