/*
 * Records one liked comment as four fields, with an empty constructor and one that sets all four
 * at once.
 */
package com.box.lib_apidata.entities.comment;

/**
 * A comment (cid) of article tid liked by user uid.
 */
public class CommentLiked {

    private Long id;
    private String cid;
    private String uid;
    private String tid;

    public CommentLiked() {
    }

    /**
     * The three String arguments (cid, uid, tid) share one type, so passing them in the wrong
     * order still compiles.
     */
    public CommentLiked(Long id, String cid, String uid, String tid) {
        this.id = id;
        this.cid = cid;
        this.uid = uid;
        this.tid = tid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

}
