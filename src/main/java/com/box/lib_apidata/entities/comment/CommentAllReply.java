package com.box.lib_apidata.entities.comment;

import java.io.Serializable;

/**
 * A reply as a reply screen lists it.
 */
public class CommentAllReply implements Serializable {

    public String cid;
    public String content;
    public CommentUser user;
    public String digg_count;
    public String add_time;
}
