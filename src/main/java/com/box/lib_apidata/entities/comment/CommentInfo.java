package com.box.lib_apidata.entities.comment;

/**
 * The comment that a reply answers (cid), the comment at the top of its thread (root_cid) and its author.
 */
public class CommentInfo {

    public String uid;
    public String cid;
    public String root_cid;
}
