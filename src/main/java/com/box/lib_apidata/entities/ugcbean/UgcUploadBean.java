/*
 * Records one local upload job: a time key, a type, the text, the image list, cover and video kept
 * as strings, a success flag and a cid. The full constructor sets all nine fields in declaration
 * order, and the empty one leaves defaults. Because the images sit in a single string, the code
 * that packs several images into it must match the code that unpacks them.
 */
package com.box.lib_apidata.entities.ugcbean;

public class UgcUploadBean {

    /**
     * Boxed Long, so it can stay null, unlike timeKey, which is a primitive and defaults to 0.
     */
    private Long id;
    private long timeKey;
    private int type;
    private String content;
    /**
     * Several images share this one string field, so its format is fixed by whoever writes and
     * reads it, not by this class.
     */
    private String imageList;
    private String cover;
    private String video;
    /**
     * False until set, so a freshly built job reads as not yet succeeded.
     */
    private boolean isSuccess;
    private int cid;

    public UgcUploadBean() {
    }

    public UgcUploadBean(Long id, long timeKey, int type, String content, String imageList, String cover, String video, boolean isSuccess, int cid) {
        this.id = id;
        this.timeKey = timeKey;
        this.type = type;
        this.content = content;
        this.imageList = imageList;
        this.cover = cover;
        this.video = video;
        this.isSuccess = isSuccess;
        this.cid = cid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTimeKey() {
        return timeKey;
    }

    public void setTimeKey(long timeKey) {
        this.timeKey = timeKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

}
