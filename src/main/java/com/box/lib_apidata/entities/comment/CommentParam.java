package com.box.lib_apidata.entities.comment;

/**
 * A new comment or reply with the client, device and user fields, sent as one JSON string.
 */
public class CommentParam {

    public String mos;
    public String mver;
    public String net;
    public String appname;
    public String dcid;
    public String tempid;
    public String tid;
    public String content;
    public String lang;
    public String did;
    public String uid;
    public String pid;
    public String actFrom;
    public CommentUser user;
    public CommentInfo target;
    public int atype;
    public int sourceId;
}
