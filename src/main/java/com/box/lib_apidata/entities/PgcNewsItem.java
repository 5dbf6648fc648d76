/*
 * Holds one article as thirty-two mutable fields with matching getters and setters and no logic.
 * An item is either built empty and filled through setters, as PushHistory.convertToPgcNewsItem
 * does with uuid, atype, title, image and sourceId, or built in one step by the all-fields
 * constructor. Some counts are ints, while taCount, subscribeJson, videoInfo and userInfo are
 * plain strings that nothing here parses.
 */
package com.box.lib_apidata.entities;

public class PgcNewsItem {

    /**
     * A boxed Long, so it can be null, unlike the int and long fields that default to 0; an item
     * built by the push history converter leaves it null.
     */
    private Long id;
    private String uuid;
    private int atype;
    /**
     * atime, rTime and displayTime are three separate time strings; nothing here derives one from
     * another or checks their format.
     */
    private String atime;
    private String title;
    /**
     * imageCount is an int kept apart from image, which holds a single string, and this class does
     * not keep the two in step.
     */
    private int imageCount;
    private String url;
    private String tcontent;
    private String playUrl;
    private String domain;
    private String author;
    private String category;
    private String cid;
    private String image;
    /**
     * Its accessors capitalise the R (getRTime, setRTime), so code that builds accessor names from
     * the field name must do the same.
     */
    private String rTime;
    private String taCount;
    private String importImage;
    private String subscribeJson;
    private String sid;
    private int strategyId;
    private String subCategory;
    private int sourceId;
    private String videoInfo;
    private int commentCount;
    private int way;
    /**
     * batch is a primitive long and, like way and the other ints, reads 0 on an item built with
     * the no-argument constructor.
     */
    private long batch;
    /**
     * The four booleans default to false; their accessors are getIsRead, getIsLastReadItem and
     * getIsLiked with matching setIs setters, not isRead-style getters.
     */
    private boolean isRead;
    private boolean isLastReadItem;
    private int videoPlay;
    private boolean isLiked;
    private String displayTime;
    private String userInfo;

    public PgcNewsItem() {
    }

    /**
     * Assigns each of the thirty-two parameters to the field of the same name, in declaration
     * order; many neighbouring parameters share a type (String or int), so swapping two arguments
     * compiles and stores values in the wrong fields.
     */
    public PgcNewsItem(Long id, String uuid, int atype, String atime, String title, int imageCount, String url, String tcontent, String playUrl, String domain, String author, String category, String cid, String image, String rTime, String taCount, String importImage, String subscribeJson, String sid, int strategyId, String subCategory, int sourceId, String videoInfo, int commentCount, int way, long batch, boolean isRead, boolean isLastReadItem, int videoPlay, boolean isLiked, String displayTime, String userInfo) {
        this.id = id;
        this.uuid = uuid;
        this.atype = atype;
        this.atime = atime;
        this.title = title;
        this.imageCount = imageCount;
        this.url = url;
        this.tcontent = tcontent;
        this.playUrl = playUrl;
        this.domain = domain;
        this.author = author;
        this.category = category;
        this.cid = cid;
        this.image = image;
        this.rTime = rTime;
        this.taCount = taCount;
        this.importImage = importImage;
        this.subscribeJson = subscribeJson;
        this.sid = sid;
        this.strategyId = strategyId;
        this.subCategory = subCategory;
        this.sourceId = sourceId;
        this.videoInfo = videoInfo;
        this.commentCount = commentCount;
        this.way = way;
        this.batch = batch;
        this.isRead = isRead;
        this.isLastReadItem = isLastReadItem;
        this.videoPlay = videoPlay;
        this.isLiked = isLiked;
        this.displayTime = displayTime;
        this.userInfo = userInfo;
    }

    /**
     * Returns the Long as stored, which may be null; unboxing it into a long at a call site would
     * then throw NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getAtime() {
        return atime;
    }

    public void setAtime(String atime) {
        this.atime = atime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTcontent() {
        return tcontent;
    }

    public void setTcontent(String tcontent) {
        this.tcontent = tcontent;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRTime() {
        return rTime;
    }

    public void setRTime(String rTime) {
        this.rTime = rTime;
    }

    public String getTaCount() {
        return taCount;
    }

    public void setTaCount(String taCount) {
        this.taCount = taCount;
    }

    public String getImportImage() {
        return importImage;
    }

    public void setImportImage(String importImage) {
        this.importImage = importImage;
    }

    public String getSubscribeJson() {
        return subscribeJson;
    }

    public void setSubscribeJson(String subscribeJson) {
        this.subscribeJson = subscribeJson;
    }

    /**
     * sid is a String while sourceId and strategyId are ints; the setters take these types as
     * given, with no conversion.
     */
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public long getBatch() {
        return batch;
    }

    public void setBatch(long batch) {
        this.batch = batch;
    }

    public boolean getIsRead() {
        return isRead;
    }

    /**
     * The read flags are independent: setting isRead does not touch isLastReadItem, and the
     * reverse also holds.
     */
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean getIsLastReadItem() {
        return isLastReadItem;
    }

    public void setIsLastReadItem(boolean isLastReadItem) {
        this.isLastReadItem = isLastReadItem;
    }

    public int getVideoPlay() {
        return videoPlay;
    }

    public void setVideoPlay(int videoPlay) {
        this.videoPlay = videoPlay;
    }

    public boolean getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getUserInfo() {
        return userInfo;
    }

    /**
     * userInfo, like videoInfo and subscribeJson, is stored and returned as an opaque string.
     */
    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

}
