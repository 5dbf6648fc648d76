package com.box.lib_apidata.entities.comment;

import java.io.Serializable;

/**
 * A reply shown under its comment; hasMore marks the row that stands for the replies not shown.
 */
public class CommentHotReply implements Serializable {

    public String cid;
    public String content;
    public CommentUser user;
    public boolean hasMore;

    public CommentHotReply() {
    }
}
