package com.box.lib_apidata.entities.comment;

import java.io.Serializable;
import java.util.List;

/**
 * One comment of an article's list: its text, author, counts (as text), add time in seconds and up
 * to a few hot replies. isLiked and loading are kept on the device only.
 */
public class CommentList implements Serializable {

    public String cid;
    public String content;
    public String digg_count;
    public String add_time;
    public String reply_count;
    public CommentUser user;
    public List<CommentHotReply> hot_reply;
    public boolean isLiked;
    public boolean loading;
}
