/*
 * Records, for one tid, whether it is liked and its like count, as mutable fields with a
 * no-argument and an all-fields constructor.
 */
package com.box.lib_apidata.entities;

/**
 * The like state of one article, keyed by its tid.
 */
public class LikeState {

    private String tid;
    private boolean isLiked;
    private int likeCount;

    public LikeState() {
    }

    public LikeState(String tid, boolean isLiked, int likeCount) {
        this.tid = tid;
        this.isLiked = isLiked;
        this.likeCount = likeCount;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * The boolean accessors are getIsLiked and setIsLiked, not isLiked, so bean-style tooling sees
     * a property named isLiked.
     */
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

}
