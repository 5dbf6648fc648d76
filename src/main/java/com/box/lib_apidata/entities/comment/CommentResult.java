package com.box.lib_apidata.entities.comment;

/**
 * The answer to a posted comment: its new cid.
 */
public class CommentResult {

    public String cid;
}
