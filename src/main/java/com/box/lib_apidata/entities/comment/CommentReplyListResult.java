package com.box.lib_apidata.entities.comment;

import java.util.List;

/**
 * One page of a comment's replies; np is the next page, -1 when there is none.
 */
public class CommentReplyListResult {

    public List<CommentAllReply> replies;
    public int np;
}
